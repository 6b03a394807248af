/*
 * Hosts the home screen's category tabs. It fetches the video type list, prepends an all-types
 * entry, and builds one HomeVideoListFragment page per type in a ViewPager bound to the tab bar.
 * The top bar's search and more buttons go through HomeClickHandler, which reaches back into this
 * fragment's popup and binding. The popup's three actions open web pages or start a share, whose
 * activity results come back through onActivityResult and are passed to UMShareAPI.
 */
package com.lorvirex.android.niyoumo.ui.home;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult2;
import com.lorvirex.android.niyoumo.model.VideoType;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.view.MoreMenuPopupWindow;

import app.binding.FragmentHomeBinding;

import app.user.UserDao;

import app.util.DensityUtil;
import app.util.ScreenUtils;

import java.util.ArrayList;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

    private FragmentHomeBinding binding;
    private MoreMenuPopupWindow popup;
    /**
     * Null until the type request succeeds; setupTabs and the pager adapter read it, so tabs are
     * built only after it is filled.
     */
    private ArrayList<VideoType> videoTypes;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, true);
        // The layout calls the handler's onSearchClick and onMoreClick; the handler keeps this
        // fragment to reach its popup and binding.
        binding.setHandler(new HomeClickHandler(this));

        ScreenUtils.setTopPadding(getContext(), binding.relTop);
        // Built once per view; setupMenu attaches its listener and onMoreClick shows it.
        popup = new MoreMenuPopupWindow(getContext());

        loadVideoTypes();
        setupMenu();
    }

    private void loadVideoTypes() {
            showLoading();
            ApiHelper.getService().videoTypeList().enqueue(new Callback<RequestListResult2<VideoType>>() {
                @Override
                public void onResponse(Call<RequestListResult2<VideoType>> call, Response<RequestListResult2<VideoType>> response) {
                    // A screen recreated meanwhile has dropped this fragment; its answer is stale.
                    if (getActivity() == null) return;
                    hideLoading();
                    // hideLoading runs before handleResponse so the indicator clears even when the
                    // response is rejected; if handleResponse returns true, no tabs are built.
                    if(handleResponse(response)) return;
                    videoTypes = response.body().data;

                    // A body without a data list leaves videoTypes null and the tabs unbuilt.
                    if(videoTypes == null) return;
                    VideoType videoType = new VideoType();
                    videoType.title = "全部";
                    // A synthetic entry with its id left at the default is inserted at index 0.
                    // Position 0 therefore asks HomeVideoListFragment.newInstance for that default id, and
                    // every server type moves one position right.
                    videoTypes.add(0, videoType);
                    setupTabs();
                }

                @Override
                public void onFailure(Call<RequestListResult2<VideoType>> call, Throwable t) {
                    if (getActivity() == null) return;
                    hideLoading();
                    handleError(t);
                }
            });
    }

    private void setupTabs() {
        // The limit equals the page count; with four server types plus the added entry it is 5, so
        // every page can be kept alive beside the current one.
        binding.viewPager.setOffscreenPageLimit(videoTypes.size());
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                binding.tabLayout.addTab(binding.tabLayout.newTab());
                // Each page is created for the id of the type at its position.
                return HomeVideoListFragment.newInstance(videoTypes.get(position).id);
            }

            @Override
            public int getCount() {
                return videoTypes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return videoTypes.get(position).title;
            }
        });
        // Tab titles come from getPageTitle, so each tab shows its type's title, 全部 first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void setupMenu() {
        popup.setMoreMenuListener(new MoreMenuPopupWindow.MoreMenuListener() {
            @Override
            public void onFirstAction() {
                openWebView("notice");
            }

            @Override
            public void onSecondAction() {
                share();
            }

            @Override
            public void onThirdAction() {
                // The app version is appended with a v prefix, so version name 1.2 yields
                // about?version=v1.2.
                openWebView("about?version=v" + ApiHelper.getVersionName(getContext()));
            }
        });
    }

    private void share() {
        // On API 23 and later storage permission is requested, but the share sheet opens right
        // after without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//API 23以上
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        // The shared link carries the current user id as its userId query parameter, resolved
        // against the API base by resolveUrl.
        UMWeb umWeb = new UMWeb(ApiHelper.resolveUrl("web/share.html?userId=" + userManager.getUserId()));
        umWeb.setTitle("你有么-潮，就是态度！");
        umWeb.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
        umWeb.setDescription("一个cosplay玩家聚集的平台");

        final UMShareAPI umShareAPI = UMShareAPI.get(getContext());
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Picking a WEIXIN target without the WEIXIN app installed, or a QQ target without
                // QQ, only shows a toast; the share itself is not stopped here.
                if((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) && !umShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    toastUtils.show("未安装微信");
                }

                if((share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) && !umShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    toastUtils.show("未安装QQ");
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only success gives feedback; errors and cancels are silent.
                toastUtils.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        //分享过程接口
        new ShareAction(getActivity())
                .setDisplayList( SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(umWeb)
                .open();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI so the share flow started in share()
        // can receive it.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click target for data binding; as a nested class it can read the fragment's private popup
     * and binding, and being static it holds only the fragment it is given.
     */
    public static class HomeClickHandler {

        HomeFragment fragment;

        public HomeClickHandler(HomeFragment fragment) {
            this.fragment = fragment;
        }

        public void onSearchClick(View view) {
            // Search takes the user id from UserDao rather than userManager.
            fragment.openWebView("search?userId=" + UserDao.getInstance().getUserId());
        }

        public void onMoreClick(View view) {
            // The vertical offset is 37 dp in pixels plus the status bar height; at density 3 with
            // a 72 px status bar that is 111 + 72 = 183 px from the top, and the popup sits 20 px
            // in from the right edge.
            int offset = DensityUtil.dp2px(fragment.getContext(),37) + ScreenUtils.getStatusBarHeight(fragment.getContext());
            fragment.popup.showAtLocation(fragment.binding.relTop, Gravity.RIGHT | Gravity.TOP, 20, offset);
        }
    }
}
