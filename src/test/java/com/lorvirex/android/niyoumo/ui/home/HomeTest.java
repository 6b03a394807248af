/*
 * Tests the home tab and its feeds against a local backend: type tabs, search and the more menu,
 * the follow feed with hot-friend suggestions, the most-liked recommendation feed, the nearby feed
 * fed by a simulated location fix, and the contact screen that matches phone contacts to app
 * users. Helpers find the shown RecyclerView in a fragment, wait until its adapter holds enough
 * rows, and lay it out at a fixed size so rows can be inspected. Expected counts are read from the
 * same server. One test drives the refresh and load-more manager with hand-built pages.
 */
package com.lorvirex.android.niyoumo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binding.ActivityContactBinding;
import app.binding.FollowFragmentBinding;
import app.binding.FragmentHomeBinding;
import app.binding.ViewItemHomeRecommendBinding;
import app.binding.ViewItemHomeVideoBinding;
import app.binding.ViewHomeMoreBinding;
import app.model.FollowEvent;
import app.model.IntHolder;
import app.ui.HotFriendAdapter;
import app.user.UserDao;
import app.util.SmartRefreshBuilder;

import backend.BackendServer;

import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.DeviceProvider;
import com.lorvirex.android.niyoumo.HostActivity;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult;
import com.lorvirex.android.niyoumo.model.ListResult;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;
import com.lorvirex.android.niyoumo.view.MoreMenuPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

import retrofit2.Response;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Follow events collected by onFollow once a test registers this instance on the EventBus.
     */
    private final List<FollowEvent> follows = new ArrayList<>();
    private Application app;
    private BackendServer server;

    @Subscribe
    public void onFollow(FollowEvent event) {
        follows.add(event);
    }

    @Before
    public void setUp() {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static void logIn(String id) {
        User user = new User();
        user.id = id;
        // The phone number is derived from the id: u3 gives 13800000003.
        user.phone = "1380000000" + id.substring(1);
        UserDao.getInstance().saveUser(user);
    }

    /**
     * Finds the home tab among the activity's fragments, failing the test if none is a
     * HomeFragment.
     */
    private static HomeFragment homeOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    private static RecyclerView awaitGrid(Fragment fragment, final int atLeast) {
        final RecyclerView[] grid = new RecyclerView[1];
        // Polls until a shown RecyclerView exists and its adapter has at least atLeast items. The
        // grid is then measured and laid out at 640 by 2000 so that
        // findViewHolderForAdapterPosition returns bound rows.
        Backend.await(() -> {
            grid[0] = findGrid(fragment.getView());
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() >= atLeast;
        });
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid[0].layout(0, 0, 640, 2000);
        return grid[0];
    }

    /**
     * Depth-first search that returns the first RecyclerView currently shown and skips hidden
     * ones.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the text of the index-th TextView in a row, in depth-first order, so each index
     * depends on the order of the row's layout.
     */
    private static String text(View row, int index) {
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        return texts.get(index);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Visibility of the distance label in a home video row, found through the row's data binding.
     */
    private static int distance(View row) {
        return DataBindingUtil.<ViewItemHomeVideoBinding>getBinding(row).distanceView.getVisibility();
    }

    /**
     * Asks the server for the total count of a user's videos with a given status; only data.count
     * is used.
     */
    private int serverCount(String userId, int status) throws Exception {
        return ApiHelper.getService().videoList(userId, status, 0, 0, 0).execute().body().data.count;
    }

    @Test
    public void typeTabsWithAllFirstAndATapOpensTheVideoWithTheLoadedList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = homeOf(main);
        final FragmentHomeBinding binding = Backend.binding(home);
        // The type tabs arrive from the server, so the test waits for all four; 全部 (all) comes
        // first.
        Backend.await(() -> binding.tabLayout.getTabCount() == 4);
        assertEquals("全部", binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Cosplay", binding.tabLayout.getTabAt(2).getText().toString());

        int count = ApiHelper.getService().videoListByType(null, "", 0).execute().body().data.count;
        // The first page shows up to ten videos, so a count of 13 gives 10 rows.
        RecyclerView grid = awaitGrid(home, Math.min(count, 10));
        assertEquals(Math.min(count, 10), grid.getAdapter().getItemCount());
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        // The general feed hides the distance label, unlike the nearby feed.
        assertEquals(View.GONE, distance(row));
        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped position, 1, along with the whole loaded list.
        assertEquals(1, detail.getIntExtra("SP_KEY_VALUE", -1));
        assertEquals(grid.getAdapter().getItemCount(), ((List<?>) detail.getSerializableExtra("SP_KEY_VIDEO_LIST")).size());
    }

    @Test
    public void searchAndTheMoreMenuOpenTheirPagesAndShareTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = homeOf(main);
        FragmentHomeBinding binding = Backend.binding(home);
        // Lets posted main-thread work run before the clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        binding.searchButton.performClick();
        // With nobody logged in, the search page gets an empty userId.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL").endsWith("#/search?userId="));

        binding.moreButton.performClick();
        // The popup is read from the fragment's private field after the click shows it.
        MoreMenuPopupWindow popup = Backend.field(home, "popup");
        assertTrue(popup.isShowing());
        ViewHomeMoreBinding menu = Backend.binding(popup);
        // Applies the menu's pending bindings before its items are clicked.
        menu.executePendingBindings();
        menu.firstItem.performClick();
        assertEquals("web/index.html#/notice", shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL"));
        menu.thirdItem.performClick();
        // The about page is passed the app version, here v1.0.
        assertEquals("web/index.html#/about?version=v1.0", shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL"));
        menu.secondItem.performClick();
        List<ShareAction> shares = UMShareAPI.get(app).shares;
        assertTrue(shares.get(shares.size() - 1).media.url.endsWith("web/share.html?userId="));
    }

    /** A new user, registered through the server with its SMS code, who follows nobody. */
    private User newUser() throws Exception {
        // A random eight-digit suffix after 137 gives an eleven-digit number, for example
        // 13700004567. The SMS code the server issued for it is read back through server.smsCode.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        ApiHelper.getService().smsCode(phone, 1).execute();
        User user = ApiHelper.getService().register(phone, server.smsCode(phone), "x").execute().body().data;
        UserDao.getInstance().saveUser(user);
        return user;
    }

    @Test
    public void followFeedAsksForLoginThenOffersHotFriendsAndShowsTheFollowedVideos() throws Exception {
        HomeFollowFragment feed = HostActivity.host(HomeFollowFragment.newInstance());
        FollowFragmentBinding binding = Backend.binding(feed);
        assertEquals(View.VISIBLE, binding.tvNoLogin.getVisibility());
        assertEquals(View.GONE, binding.smartLayout.getVisibility());

        newUser();
        // Posting IntHolder(1) after the login makes the feed reload, now with hot-friend
        // suggestions.
        EventBus.getDefault().post(new IntHolder(1));
        Backend.await(() -> binding.lvRecommend.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, binding.llRecommend.getVisibility());
        HotFriendAdapter hot = (HotFriendAdapter) binding.lvRecommend.getAdapter();
        int u1 = 0;
        // Finds the position of u1 among the suggestions.
        while (!"u1".equals(hot.getItem(u1).id)) {
            u1++;
        }
        // Builds that row and follows u1 through the binding held in the row's tag.
        View row = hot.getView(u1, null, binding.lvRecommend);
        ((ViewItemHomeRecommendBinding) row.getTag()).followButton.performClick();

        RecyclerView grid = awaitGrid(feed, 1);
        assertEquals(View.VISIBLE, binding.smartLayout.getVisibility());
        // After the follow, the grid shows as many videos as the server counts for this user with
        // status 1.
        assertEquals(serverCount(UserDao.getInstance().getUserId(), 1), grid.getAdapter().getItemCount());

        binding.relContact.performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendFeedListsTheMostLikedFirst() throws Exception {
        logIn("u1");
        RecommendFragment feed = HostActivity.host(RecommendFragment.newInstance());
        RecyclerView grid = awaitGrid(feed, 2);
        // Status 2 is the recommendation list, which shows at most ten rows on its first page.
        assertEquals(Math.min(10, serverCount("u1", 2)), grid.getAdapter().getItemCount());
        // The first text in each row is parsed as a like count, and the first row's count must be
        // at least the second's.
        int first = Integer.parseInt(text(grid.findViewHolderForAdapterPosition(0).itemView, 0));
        int second = Integer.parseInt(text(grid.findViewHolderForAdapterPosition(1).itemView, 0));
        assertTrue(first >= second);
    }

    @Test
    public void nearbyFeedUsesTheDevicesFixShowsDistancesAndSendsThePosition() throws Exception {
        logIn("u3");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the network provider and gives it a fix at 39.90, 116.40 before the screen
        // starts.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).setup();
        NearFragment feed = NearFragment.newInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView grid = awaitGrid(feed, 1);
        View nearest = grid.findViewHolderForAdapterPosition(0).itemView;
        // Text 3 of the nearest row is its title, and text 2 is the distance, which must not be
        // empty.
        assertEquals("樱花树下", text(nearest, 3));
        assertFalse(text(nearest, 2).isEmpty());
        assertEquals(View.VISIBLE, distance(nearest));
        // The server stores the position with longitude first and latitude second.
        Backend.await(() -> server.position("u3")[0] == 116.40);
        assertEquals(39.90, server.position("u3")[1], 0);

        // Two pause, stop, restart and resume cycles must still leave one registered location
        // listener, not one per resume.
        for (int i = 0; i < 2; i++) {
            screen.pause().stop().restart().resume();
        }
        assertEquals(1, shadowOf(manager).getRequestLocationUpdateListeners().size());
    }

    @Test
    public void aPullDuringALoadMoreKeepsBothPagesAndAnEmptyAnswerEmptiesTheGrid() {
        final List<Integer> asked = new ArrayList<>();
        // A data manager whose fetchData only records the requested page, so that responses are
        // fed in by hand through createCallback.
        SmartRefreshBuilder.SmartListDataManager<Video> feed = new SmartRefreshBuilder.SmartListDataManager<Video>() {
            @Override
            protected void fetchData() {
                asked.add(getNextPage());
            }

            @Override
            protected ViewDataBinding createViewHolder(ViewGroup parent, int viewType) {
                return DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.view_item_home_video, parent, false);
            }

            @Override
            protected void bindViewHolder(Video item, ViewDataBinding binding, int position) {
            }
        };
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        RecyclerView grid = new RecyclerView(app);
        SmartRefreshBuilder.create().setRefreshLayout(layout).setRecyclerView(grid).setDataManager(feed).build();
        // The refresh and load-more listener that the builder installs, read from the layout's
        // private field.
        OnRefreshLoadMoreListener pull = Backend.field(layout, "listener");

        // A refresh asks for page 0, and its two items arrive. A load-more then asks for page 1. A
        // refresh issued while that load is pending starts no request, so asked stays [0, 1] and
        // the late page 1 is appended, giving four items.
        pull.onRefresh(layout);
        feed.createCallback().onResponse(null, Response.success(page(0, 4, 2)));
        pull.onLoadMore(layout);
        pull.onRefresh(layout);
        feed.createCallback().onResponse(null, Response.success(page(1, 4, 2)));
        assertEquals("[0, 1]", asked.toString());
        assertEquals(4, feed.getItems().size());

        final int[] changes = new int[1];
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // A refresh answered with a result carrying no data clears the list and notifies the
        // adapter with exactly one change.
        pull.onRefresh(layout);
        feed.createCallback().onResponse(null, Response.success(new RequestListResult<Video>()));
        assertEquals(0, feed.getItems().size());
        assertEquals(1, changes[0]);
    }

    /**
     * Builds a server-style page result with the given page number and total count, holding size
     * empty Video items.
     */
    private static RequestListResult<Video> page(int page, int count, int size) {
        RequestListResult<Video> result = new RequestListResult<>();
        result.data = new ListResult<>();
        result.data.page = page;
        result.data.count = count;
        result.data.list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            result.data.list.add(new Video());
        }
        return result;
    }

    @Test
    public void contactsWhoUseTheAppAreListedAndCanBeFollowed() throws Exception {
        // Registers Contacts under the contacts authority so the screen reads these two people.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        newUser();
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Delivers the granted contacts permission by calling the result callback directly with
        // request code 1023.
        screen.onRequestPermissionsResult(1023, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ActivityContactBinding binding = Backend.binding(screen);
        // Only 阿杰, with 13800000002, is an app user, so one row appears. The provider must not
        // have been queried on the main thread.
        Backend.await(() -> binding.contactList.getAdapter().getItemCount() == 1);
        assertFalse(Contacts.readOnTheMainThread);
        RecyclerView list = binding.contactList;
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 640, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阿杰", text(row, 0));
        assertEquals("+ 关注", text(row, 2));

        // Registers this test to receive the FollowEvent that the follow button leads to.
        EventBus.getDefault().register(this);
        row.findViewById(com.lorvirex.android.niyoumo.R.id.follow).performClick();
        Backend.await(() -> follows.size() == 1);
        // Lays the list out again so the rebound row shows 已关注 (following).
        list.layout(0, 0, 640, 1000);
        assertEquals("已关注", text(list.findViewHolderForAdapterPosition(0).itemView, 2));
    }

    /** The device's contacts: two people, one of whom uses the app. */
    public static class Contacts extends DeviceProvider {
        /**
         * Set once any query runs on the main looper. It is volatile because queries may arrive
         * from another thread.
         */
        static volatile boolean readOnTheMainThread;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            readOnTheMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // The raw_contacts query returns ids 1 and 2. Any other uri is read as a per-contact
            // query whose second path segment is the id.
            if (uri.getPath().equals("/raw_contacts")) {
                MatrixCursor raw = new MatrixCursor(new String[]{"_id"});
                raw.addRow(new Object[]{1});
                raw.addRow(new Object[]{2});
                return raw;
            }
            String id = uri.getPathSegments().get(1);
            MatrixCursor data = new MatrixCursor(new String[]{"mimetype", "data1"});
            // Each contact gets a name row and a phone row. Id 1 is 阿杰 with 13800000002, and id 2
            // has a number that no app user has.
            data.addRow(new Object[]{"vnd.android.cursor.item/name", "1".equals(id) ? "阿杰" : "路人"});
            data.addRow(new Object[]{"vnd.android.cursor.item/phone_v2", "1".equals(id) ? "13800000002" : "13900000009"});
            return data;
        }
    }
}
