/*
 * Shows first-launch splash images in a ViewPager, then opens MainActivity either with the login
 * flag set or as a guest. initContent inflates the layout into the root view and creates the
 * DataHandler from saved state. onCreate relies on both being set before super.onCreate returns,
 * since it reads the UI config to hide the title and then wires the pager and click listeners.
 * Page changes update currentPage and show the next control only on the last image.
 */
package com.lorvirex.android.niyoumo.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.ui.MainActivity;

import app.binding.ViewItemLaunchBinding;
import app.binding.ActivityLaunchBinding;

import org.parceler.Parcel;

public class LaunchActivity extends BaseActivity {

    private DataHandler dataHandler;
    private ActivityLaunchBinding binding;
    private int startPage = 0;
    /**
     * Updated on each page selection.
     */
    private int currentPage = 0;
    /**
     * Order here is page order; the length sets the page count and which page is last.
     */
    private int[] splashImages = {
            R.drawable.ic_splash4,
            R.drawable.ic_splash5,
            R.drawable.ic_splash7
    };

    @Override
    protected void initContent(ViewGroup rootView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_launch, rootView, true);
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setShowTitle(false);
        initPager();
        initListeners();
    }

    private void initPager() {
        binding.viewPager.setAdapter(new LaunchPagerAdapter());
    }

    private void initListeners() {
        // With three images only position 2 shows vNext.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                binding.vNext.setVisibility(
                        position == splashImages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        binding.ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true asks MainActivity to show login; the tourist button passes false.
                goToMain(true);
            }
        });
        binding.ivTourist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain(false);
            }
        });
    }

    private void goToMain(boolean showLogin) {
        // Recorded before leaving so the splash is skipped on later launches.
        SettingsManager.markFirstLaunchDone();
        Intent intent = new Intent(this, MainActivity.class);
        // Passed under the literal key "SP_KEY_SHOW_LOGIN".
        intent.putExtra("SP_KEY_SHOW_LOGIN", showLogin);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    private class LaunchPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return splashImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key object is its root view itself.
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after a data change instead of
            // reusing them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand so the root can be returned as the
            // page key.
            ViewItemLaunchBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(container.getContext()), R.layout.view_item_launch,
                    container, false);
            itemBinding.imageView.setImageResource(splashImages[position]);
            container.addView(itemBinding.getRoot());
            return itemBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Marked for Parceler; its wrapper saves only the uiConfig field.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
    }
}
