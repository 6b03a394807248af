/*
 * Robolectric tests of library classes the app builds on: SmartRefreshLayout, AutoScrollViewPager,
 * LocationClient and UMessage. Each test drives one class through the main looper's clock or
 * through simulated input and records what its listener receives.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.FragmentVideoBinding;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.baidu.location.BDLocation;
import com.lorvirex.android.niyoumo.R;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    @Test
    public void refreshLayoutRefreshesOnceAndLoadsMoreAtTheEndOnlyWhileEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentVideoBinding binding = DataBindingUtil.setContentView(activity, R.layout.fragment_video);
        SmartRefreshLayout layout = binding.refreshLayout;
        final List<String> calls = new ArrayList<>();
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls.add("more");
            }
        });
        // Two auto-refresh requests inside 150 ms must produce a single onRefresh.
        layout.autoRefresh(100);
        layout.autoRefresh(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("[refresh]", calls.toString());
        // Ends the refresh before the load-more checks begin.
        layout.finishRefresh();

        RecyclerView list = binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Forty 100-pixel rows make 4000 px of content in a 400-pixel viewport, so a 10000-pixel
        // scroll stops at the end.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        // An exact measure and layout give the list a size, so scrolling takes effect.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        layout.setEnableLoadMore(false);
        list.scrollBy(0, 10000);
        // With load-more disabled, reaching the end calls nothing.
        assertEquals("[refresh]", calls.toString());

        layout.setEnableLoadMore(true);
        // Moves back off the end, so the next scroll reaches it again with load-more enabled.
        list.scrollBy(0, -200);
        list.scrollBy(0, 10000);
        assertEquals("[refresh, more]", calls.toString());
    }

    @Test
    public void autoScrollPagerMovesOnEachIntervalUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // A 1000 ms interval: after 2100 ms two moves have happened (page 2). After 1000 ms more,
        // the pager wraps from the last of three pages to page 0.
        pager.setInterval(1000);
        pager.startAutoScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(2, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, pager.getCurrentItem());

        pager.stopAutoScroll();
        // Once stopped, 3000 ms, three intervals' worth, leaves the page unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void locationClientHandsOnThePlatformsFixUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The network provider must be enabled for the simulated fix to be delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        final List<BDLocation> fixes = new ArrayList<>();
        LocationClient client = new LocationClient(activity);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes.add(location);
            }
        });
        client.setLocOption(new LocationClientOption());
        client.start();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // Sets the fix's time to the current clock.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        // The client passes on the platform's longitude unchanged, within 1e-9.
        assertEquals(116.4, fixes.get(0).getLongitude(), 1e-9);

        client.stop();
        // A fix after stop reaches no listener, so the count stays at one.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }

    @Test
    public void pushMessageParsesTitleTextAndExtras() throws Exception {
        UMessage message = new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"订单\",\"text\":\"已发货\"},\"extra\":{\"type\":\"1\"}}"));
        assertEquals("订单", message.title);
        assertEquals("已发货", message.text);
        assertEquals("1", message.extra.get("type"));
        // A payload without extras still yields an extra map that is empty rather than null.
        assertTrue(new UMessage(new JSONObject("{}")).extra.isEmpty());
    }
}
