package com.lorvirex.android.niyoumo.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.binding.VideoEditorActivityBinding;

import app.util.DensityUtil;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.BaseActivity;

import org.parceler.Parcel;

import java.util.List;

/**
 * description:视频编辑
 */
public class EditorVideoActivity extends BaseActivity {
    /**
     * Key under which start() stores the video path in the launching Intent.
     */
    public static final String EXTRA_VIDEO_PATH = "MP4_PATH";

    private VideoEditorActivityBinding binding;
    private DataHandler dataHandler;


    private String videoPath;

    /**
     * Opens the editor from the given activity on the given video, or on the first picked video
     * when that is empty.
     */
    public static void start(Activity activity, List<String> videoPaths, String VideoPath) {
        Intent intent = new Intent(activity, EditorVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, TextUtils.isEmpty(VideoPath) && !videoPaths.isEmpty() ? videoPaths.get(0) : VideoPath);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is true, so the inflated layout is added straight into parent.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_video_editor, parent, true);
        // Pairs with DataHandler.save in onSaveInstanceState. Both use the same Bundle that
        // Android hands back on re-creation.
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new ClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // dataHandler is assigned in initContent. Calling this before then throws a
        // NullPointerException.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DataHandler.save(outState, dataHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs after super.onCreate, which must already have led to initContent, or getUiConfig
        // has no dataHandler to read.
        getUiConfig().setShowTitle(true);
        getUiConfig().setTitle("编辑视频");
        getUiConfig().setRightText("下一步");
        initAnalytics();
        // Sizing has to wait for the first layout pass, because measured sizes are still 0 before
        // it.
        logoutAndRestart();
        initFilterList();
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();

    }

    /**
     * ClickHandler passes 0 for filter and 1 for music.
     */
    private void setType(int type) {
        if (dataHandler.type.get() != type)
            dataHandler.type.set(type);
    }


    /**
     * Flips mute on every call. Two calls restore the starting value.
     */
    private void initTitleBar() {
        dataHandler.mute.set(!dataHandler.mute.get());
    }

    private void initAnalytics(){
    }

    private void logoutAndRestart() {
        binding.playView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before resizing, because setLayoutParams starts another layout pass that
                // would call this listener again.
                binding.playView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = binding.playView.getMeasuredWidth();
                int height = binding.playView.getMeasuredHeight();
                resizePreview(width, height);
            }
        });

    }

    /**
     * Shrinks the preview to the screen's aspect ratio. Example on a 1080x1920 screen: 1080x960
     * measured gives width 960/1920*1080 = 540, then height 540/1080*1920 = 960, so 540x960.
     */
    private void resizePreview(int width, int height) {


        // Full screen size in pixels, used only as the target aspect ratio.
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(this);
        int deviceHeight = displayMetrics.heightPixels;//手机屏幕高
        int deviceWidth = displayMetrics.widthPixels;//手机屏幕宽


        //视频的高小，手机屏幕的高,根据高压缩宽
        if (height < deviceHeight) {
            //动态计算宽度
            width = (int) (((float) height / deviceHeight) * deviceWidth);
        }

        //视频的宽小，手机屏幕的宽，根据宽压缩高度
        if (width < deviceWidth) {
            //动态计算高度
            height = (int) (((float) width / deviceWidth) * deviceHeight);
        }


        //动态修改显示区域的宽高
        FrameLayout.LayoutParams layoutParams
                = (FrameLayout.LayoutParams) binding.playView.getLayoutParams();
        // The cast above requires playView's direct parent to be a FrameLayout, otherwise it
        // throws ClassCastException.
        layoutParams.height = height;
        layoutParams.width = width;

        binding.playView.setLayoutParams(layoutParams);
    }

    private void initFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvVideos.setLayoutManager(layoutManager);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Its fields are saved in the instance state through the Parcelable wrapper, so type and mute
     * survive re-creation together with uiConfig.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableInt type = new ObservableInt(0);
        public ObservableBoolean mute = new ObservableBoolean(false);
    }

    /**
     * Click methods bound from the layout through setPresenter.
     */
    public static class ClickHandler extends ActivityComponent {
        EditorVideoActivity activity;

        public ClickHandler(EditorVideoActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onClickFilter(View v) {
            activity.setType(0);
        }

        public void onClickMusic(View v) {
            activity.setType(1);
        }

        public void onClickBack(View v) {

        }

        /**
         * Each tap toggles mute.
         */
        public void onClickMute(View v) {
            activity.initTitleBar();
        }

    }
}
