/*
 * Full-screen viewer that pages horizontally through a list of Video objects passed in through its
 * Intent, starting at a given index. PagingScrollHelper snaps the RecyclerView one video at a
 * time. Actions from each page reach the activity through the adapter listener: loading state,
 * login, sharing and opening web pages. onResume, onPause and onDestroy forward to the player in
 * each attached view holder. Audio focus is taken while the list is set up and given back in
 * onDestroy.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.view.PagingScrollHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.binding.ActivityVideoDetailBinding;

import app.ui.VideoDetailAdapter;

import java.util.ArrayList;

import org.parceler.Parcel;

public class VideoDetailActivity extends BaseActivity implements PagingScrollHelper.OnPageChangeListener {

    @Parcel
    public static class DataHandler extends BaseDataHandler {

    }

    private ActivityVideoDetailBinding binding;
    private DataHandler dataHandler;
    private VideoDetailAdapter adapter;
    /**
     * Snaps the horizontal list to one video per page and reports page changes to onPageChanged.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();


    @Override
    protected void initContent(ViewGroup rootView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_video_detail, rootView, true);
        // create receives the saved Bundle, and onSaveInstanceState hands the handler back to
        // save, so the two calls must stay paired.
        dataHandler = (DataHandler) DataHandler.create(savedInstanceState, DataHandler.class);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Needs initContent to have set dataHandler with a non-null uiConfig before this is
        // called.
        return dataHandler.uiConfig.get();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DataHandler.save(outState, dataHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so the no-title and
        // fullscreen settings come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because getUiConfig reads dataHandler.
        getUiConfig().setShowTitle(false);
        // initRecyclerView creates the adapter, and the next two calls use it, so this order must
        // hold.
        initRecyclerView();
        showVideos();
        bindAdapterListener();
    }

    @Override
    public void onPageChanged(int index) {
    }

    private void initRecyclerView() {
        AudioManager am;
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Takes music-stream focus with a null listener. onDestroy abandons it with the same null
        // listener.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        pagingHelper.attachToRecyclerView(binding.recyclerView);
        pagingHelper.setOnPageChangeListener(this);
        // Horizontal and not reversed, so videos sit side by side and the helper moves one page at
        // a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter field is first set here; showVideos and bindAdapterListener dereference it.
        binding.recyclerView.setAdapter(adapter = new VideoDetailAdapter(this));

    }

    private void showVideos() {
        // The list and the start index come from Intent extras. The same index sets both the
        // helper's page and the scroll position so the two agree, and it defaults to 0. Example:
        // SP_KEY_VALUE of 3 opens on the fourth video.
        ArrayList<Video> videoList = (ArrayList<Video>) getIntent().getSerializableExtra("SP_KEY_VIDEO_LIST");
        adapter.setVideos(videoList);
        pagingHelper.setCurrentPage(getIntent().getIntExtra("SP_KEY_VALUE", 0));
        binding.recyclerView.scrollToPosition(getIntent().getIntExtra("SP_KEY_VALUE", 0));
    }

    private void bindAdapterListener() {
        adapter.setListener(new VideoDetailAdapter.VideoDetailListener() {
            @Override
            public boolean isBusy() {
                // Lets the adapter check the activity's loading state.
                return isLoading();
            }

            @Override
            public void showLoading() {
                VideoDetailActivity.this.showLoading();
            }

            @Override
            public void hideLoading() {
                VideoDetailActivity.this.hideLoading();
            }

            @Override
            public void requireLogin() {
                startActivity(loginIntent);
            }

            @Override
            public void onShareVideo(Video video) {
                // Opens the share panel for that video.
                shareVideo(video);
            }

            @Override
            public void onSendProduct(String productId, String videoId, String toUserId) {
                // Builds a relative web path that always carries the current user as userId, and
                // adds toUserId only when it is non-empty. Example: productId 5, videoId 9, user 2
                // and an empty toUserId give detail?productId=5&videoId=9&userId=2.
                String url = "detail?productId=" + productId + "&videoId=" + videoId + "&userId=" + userManager.getUserId();
                if (!TextUtils.isEmpty(toUserId)) {
                    url += "&toUserId=" + toUserId;
                }
                openWebPage(url);
            }

            @Override
            public void onProductSelected(String userId, String videoId) {
                // Example: current user 2, userId 7, videoId 9 give
                // myWorld?userId=2&toUserId=7&source=video&videoId=9.
                String path = "myWorld?userId=" + userManager.getUserId() + "&toUserId=" + userId +
                        "&source=video&videoId=" + videoId;
                openWebPage(path);
            }
        });
    }


    private void shareVideo(Video video) {
        // From API 23 the storage permission is requested with request code 0. The share panel
        // below opens without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 0;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //这里就是权限打开的弹窗
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
        }

        // Falls back to the launcher icon when the video has no image URL.
        UMImage image = TextUtils.isEmpty(video.videoImg) ? new UMImage(this, R.mipmap.ic_launcher) :
                new UMImage(this, video.videoImg);

        // The link path has no per-video part; only the thumbnail and description come from the
        // video.
        UMWeb web = new UMWeb(ApiHelper.resolveUrl("web/productShare.html"));
        web.setTitle("趣拍社-潮，就是态度");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(video.remarks);//描述
        // Limits the panel to five platforms and routes outcomes to shareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(web)
                .open();
    }

    /**
     * Success shows a toast, errors are only logged, and cancel does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            toastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Warns with a toast when the client app for the chosen target is missing. Both WEIXIN
            // targets check WEIXIN, and QQ and QZONE both check QQ.
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                boolean weixin = shareApi.isInstall(self, SHARE_MEDIA.WEIXIN);
                if (!weixin) {
                    toastUtils.show("未安装微信");
                }

            }
            if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                boolean qq = shareApi.isInstall(self, SHARE_MEDIA.QQ);
                if (!qq) {
                    toastUtils.show("未安装QQ");
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Visits only the children currently attached, not every adapter item. Each child is cast
        // to DetailViewHolder, and its player is resumed.
        if (binding.recyclerView != null) {
            for (int i = 0; i < binding.recyclerView.getChildCount(); i++) {
                VideoDetailAdapter.DetailViewHolder holder = (VideoDetailAdapter.DetailViewHolder) binding.recyclerView.getChildViewHolder(
                        binding.recyclerView.getChildAt(i));
                if (holder.getBinding().videoPlayer != null) {
                    holder.getBinding().videoPlayer.resumeOnShow();
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: pauses each attached player while the screen is hidden.
        if (binding.recyclerView != null) {
            for (int i = 0; i < binding.recyclerView.getChildCount(); i++) {
                VideoDetailAdapter.DetailViewHolder holder = (VideoDetailAdapter.DetailViewHolder) binding.recyclerView.getChildViewHolder(
                        binding.recyclerView.getChildAt(i));
                if (holder.getBinding().videoPlayer != null) {
                    holder.getBinding().videoPlayer.pauseOnHide();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioManager am;
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Gives back the focus taken in initRecyclerView, then releases each attached player.
        am.abandonAudioFocus(null);
        if (binding.recyclerView != null) {
            for (int i = 0; i < binding.recyclerView.getChildCount(); i++) {
                VideoDetailAdapter.DetailViewHolder holder = (VideoDetailAdapter.DetailViewHolder) binding.recyclerView.getChildViewHolder(
                        binding.recyclerView.getChildAt(i));
                if (holder.getBinding().videoPlayer != null) {
                    holder.getBinding().videoPlayer.release();
                }

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to shareApi so share flows that return from another app can
        // finish.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
