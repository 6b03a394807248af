/*
 * Builds a home screen with three swipeable pages, in order follow, recommend and nearby, under a
 * row of three tab titles. DataHandler.tabPosition is the single record of the selected page. It
 * starts at 1, is restored through BaseDataHandler.create, and is updated both by swipes and by
 * taps on a tab title. updateTabStyles reads it to underline the matching title. The search icon
 * opens a web view with the current user id.
 */
package com.lorvirex.android.niyoumo.ui.home;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.BaseFragment;

import app.binding.FragmentHome2Binding;
import app.user.UserDao;
import app.util.ScreenUtils;

import org.parceler.Parcel;

public class HomeFragment2 extends BaseFragment {

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Defaults to 1, so a fresh screen opens on the recommend page. Its Parcelable wrapper
         * writes it ahead of uiConfig.
         */
        public ObservableInt tabPosition = new ObservableInt(1);
    }

    public static HomeFragment2 newInstance() {
        
        // Carries no arguments; the page state comes only from the DataHandler.
        Bundle args = new Bundle();
        
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentHome2Binding binding;
    private DataHandler dataHandler;

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home2, container, true);
        // dataHandler is assigned inside setHandler, before setupPager, because setupPager reads
        // tabPosition.
        binding.setHandler(dataHandler = BaseDataHandler.create(savedInstanceState,DataHandler.class));
        setupPager();
        setupListeners();
    }

    private void setupPager(){
        ScreenUtils.fitStatusBar(getContext(),binding.relNav);
        // With three pages, a limit of 3 keeps every page alive once it has been created.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 3, so only positions 0 to 2 are asked for, and the null branch is
                // not reached.
                if (position == 0){
                    return HomeFollowFragment.newInstance();
                } else if(position == 1){
                    return RecommendFragment.newInstance();
                } else if(position == 2){
                    return NearFragment.newInstance();
                }
                return null;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // The page is switched without animation before setupListeners adds the page listener.
        // updateTabStyles therefore has to be called directly for the first page.
        binding.viewPager.setCurrentItem(dataHandler.tabPosition.get(),false);
        updateTabStyles();
    }

    private void setupListeners(){
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A swipe records the new page in the handler, so tabPosition and the pager stay
                // in step.
                dataHandler.tabPosition.set(position);
                updateTabStyles();
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView("search?userId=" + UserDao.getInstance().getUserId());
            }
        });
        // One listener serves all three titles. ViewPager calls onPageSelected only when the page
        // actually changes, so the direct updateTabStyles call also covers a tap on the tab that
        // is already selected.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == binding.tvTab0){
                    dataHandler.tabPosition.set(0);
                    binding.viewPager.setCurrentItem(0,false);
                    updateTabStyles();
                }else if (v == binding.tvTab1){
                    dataHandler.tabPosition.set(1);
                    binding.viewPager.setCurrentItem(1,false);
                    updateTabStyles();
                }else if (v == binding.tvTab2){
                    dataHandler.tabPosition.set(2);
                    binding.viewPager.setCurrentItem(2,false);
                    updateTabStyles();
                }
            }
        };
        binding.tvTab2.setOnClickListener(onClickListener);
        binding.tvTab0.setOnClickListener(onClickListener);
        binding.tvTab1.setOnClickListener(onClickListener);
    }

    // Underline the selected tab's title
    private void updateTabStyles(){
        // setFlags replaces the whole flag set, which clears anti-aliasing as well, so it is
        // switched back on after each call. For example, with tabPosition 2 only tvTab2 gets
        // UNDERLINE_TEXT_FLAG and the other two get 0.
        binding.tvTab0.getPaint().setFlags(dataHandler.tabPosition.get() == 0 ?
                Paint.UNDERLINE_TEXT_FLAG : 0);
        binding.tvTab0.getPaint().setAntiAlias(true);
        binding.tvTab1.getPaint().setFlags(dataHandler.tabPosition.get() == 1 ?
                Paint.UNDERLINE_TEXT_FLAG : 0);
        binding.tvTab1.getPaint().setAntiAlias(true);
        binding.tvTab2.getPaint().setFlags(dataHandler.tabPosition.get() == 2 ?
                Paint.UNDERLINE_TEXT_FLAG : 0);
        binding.tvTab2.getPaint().setAntiAlias(true);
    }
}
