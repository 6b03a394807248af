/*
 * Full-screen video screen built on a ViewPager whose pages are VideoDetailFragment instances
 * created from their position. The page count starts at three and grows by ten each time the last
 * page is selected, giving an open-ended list. getCount reads the mutable pageCount field, so
 * notifyDataSetChanged must follow each change. Like VideoDetailActivity, it sets up its
 * DataHandler in initContent and hides the title after super.onCreate.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.BaseActivity;

import app.binding.ActivityVideoDetail2Binding;

import org.parceler.Parcel;

public class VideoDetailActivity2 extends BaseActivity {

    @Parcel
    public static class DataHandler extends BaseDataHandler {

    }

    private ActivityVideoDetail2Binding binding;
    private DataHandler dataHandler;
    private FragmentPagerAdapter pagerAdapter;


    @Override
    protected void initContent(ViewGroup rootView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_video_detail2, rootView, true);
        dataHandler = (DataHandler) DataHandler.create(savedInstanceState, DataHandler.class);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getUiConfig().setShowTitle(false);
        initViewPager();
    }

    private void initViewPager() {
        // Keeps up to three pages on each side of the current one alive. With the starting count
        // of three, every page stays built.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is given only its index.
                return VideoDetailFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return pageCount;
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reaching the last page adds ten more pages
                if (position == pagerAdapter.getCount() - 1) {
                    // Example: with 3 pages, selecting position 2 raises the count to 13 and makes
                    // pages 3 to 12 reachable; selecting 12 then raises it to 23.
                    pageCount += 10;
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * getCount reads this value, so it must only grow together with a notifyDataSetChanged call.
     */
    private int pageCount = 3;

    public static class PageHolder extends ActivityComponent {
        /**
         * Typed reference to the activity, kept alongside the ActivityComponent base.
         */
        VideoDetailActivity2 activity;

        public PageHolder(VideoDetailActivity2 activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
