/*
 * Video editing screen with a GL preview surface, a filter strip and a music strip; its right-hand
 * title action grabs cover frames from the video and then opens PublishVideoActivity. The video
 * path arrives as an intent extra written by start. getUiConfig reads the DataHandler that
 * initContent creates, so it cannot work until initContent has run. ClickHandler, bound as the
 * layout's presenter, flips the DataHandler's type and mute observables, while the chosen filter
 * and music are only kept in fields.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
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

import app.ui.FilterAdapter;
import app.ui.MusicFilterAdapter;
import app.util.DensityUtil;
import app.util.ImageCacheManager;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult;
import com.lorvirex.android.niyoumo.model.Music;
import com.lorvirex.android.niyoumo.ui.BaseActivity;

import org.parceler.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import model.FilterItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:视频编辑
 */
public class EditorVideoActivity extends BaseActivity {
    /**
     * Intent extra key for the video path: start writes it and onCreate reads it.
     */
    public static final String EXTRA_VIDEO_PATH = "MP4_PATH";

    private VideoEditorActivityBinding binding;
    private DataHandler dataHandler;


    /**
     * Number of evenly spaced frames takeCovers asks for.
     */
    private static final int COVER_COUNT = 6;

    private String videoPath;
    private FilterItem filter;
    private Music music;

    /**
     * Opens the editor from the given activity on the given video, or on the first picked video
     * when that is empty.
     */
    public static void start(Activity activity, List<String> videoPaths, String VideoPath) {
        Intent intent = new Intent(activity, EditorVideoActivity.class);
        // isEmpty on videoPaths runs only when VideoPath is empty, so a null list is tolerated
        // only together with a non-empty path. For example, start(a, ["/x.mp4"], "") opens /x.mp4,
        // and an empty list with an empty path sends the empty string.
        intent.putExtra(EXTRA_VIDEO_PATH, TextUtils.isEmpty(VideoPath) && !videoPaths.isEmpty() ? videoPaths.get(0) : VideoPath);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_video_editor, parent, true);
        // On recreation this is the same bundle that onSaveInstanceState passed to
        // DataHandler.save.
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new ClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Throws if dataHandler is not yet set or its uiConfig field is null, which read can
        // produce.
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
        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getUiConfig().setShowTitle(true);
        getUiConfig().setTitle("编辑视频");
        getUiConfig().setRightText("下一步");
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // A renderer must be set before the surface comes, or GLSurfaceView fails on it.
        binding.playView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                // Maps GL drawing onto the whole surface each time its size changes.
                gl.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // Each frame only clears the colour buffer; this renderer draws no video content.
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        });
        initAnalytics();
        // Sizing has to wait for the first layout, because measured sizes are zero before it.
        resizePreviewOnLayout();
        initFilterList();
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Stops a second tap from starting another cover grab while one is already running.
        if (isLoading()) {
            return;
        }
        showLoading();
        // Frame extraction and cache writes run off the UI thread. The outcome goes back through
        // runOnUiThread because views and toasts may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result of putCovers is treated as a count, and zero counts as failure below.
                final int saved = ImageCacheManager.getInstance(EditorVideoActivity.this).putCovers(takeCovers());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (saved == 0) {
                            toastUtils.show("获取封面失败");
                        } else {
                            startActivity(new Intent(EditorVideoActivity.this, PublishVideoActivity.class)
                                    .putExtra(PublishVideoActivity.EXTRA_MP4_PATH, videoPath));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Cover frames spread evenly over the video.
     */
    private List<Bitmap> takeCovers() {
        List<Bitmap> covers = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration becomes 0, so all six requests then ask for the frame at time 0.
            long ms = duration == null ? 0 : Long.parseLong(duration);
            for (int i = 0; i < COVER_COUNT; i++) {
                // getFrameAtTime takes microseconds, hence ms * 1000. For example, a 12000 ms
                // video gives 0, 2, 4, 6, 8 and 10 s for i = 0..5, so the final moment is never
                // taken. Because ms is a long, the product cannot overflow int.
                Bitmap frame = retriever.getFrameAtTime(ms * 1000 * i / COVER_COUNT);
                // Frames the retriever cannot produce are skipped, so the list may hold fewer than
                // COVER_COUNT bitmaps, or none at all.
                if (frame != null) {
                    covers.add(frame);
                }
            }
        } catch (RuntimeException e) {
            // Not a readable video: no covers.
        } finally {
            // release runs whatever happened above, and its checked IOException is caught here.
            try {
                retriever.release();
            } catch (IOException e) {
                // Nothing more to free.
            }
        }
        return covers;
    }

    private void setType(int type) {
        // Only a real change is written. ClickHandler passes 0 for the filter tab and 1 for the
        // music tab.
        if (dataHandler.type.get() != type)
            dataHandler.type.set(type);
    }


    private void toggleMute() {
        // Flips the bound mute flag by reading the current value and setting its opposite.
        dataHandler.mute.set(!dataHandler.mute.get());
    }

    private void initAnalytics(){
    }

    private void resizePreviewOnLayout() {
        binding.playView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so it runs only once; otherwise the
                // setLayoutParams call in resizePreview would trigger another layout and call it
                // again.
                binding.playView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = binding.playView.getMeasuredWidth();
                int height = binding.playView.getMeasuredHeight();
                resizePreview(width, height);
            }
        });

    }

    /**
     * Shrinks the preview to the screen's aspect ratio. A height below the screen height scales
     * the width, and then a width below the screen width scales the height. For example, with a
     * 1080×1920 screen and a 1080×1440 view, the width becomes 1440/1920×1080 = 810, then the
     * height becomes 810/1080×1920 = 1440, giving 810×1440. A view as large as the screen is left
     * unchanged.
     */
    private void resizePreview(int width, int height) {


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
        // The cast above requires the preview's parent to be a FrameLayout; any other parent
        // throws ClassCastException.
        layoutParams.height = height;
        layoutParams.width = width;

        // Setting the params back is what requests a new layout at the new size.
        binding.playView.setLayoutParams(layoutParams);
    }

    private void initFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvVideos.setLayoutManager(layoutManager);
        ArrayList<FilterItem> filters = new ArrayList<>();
        // The filter choices are fixed in code, each a label paired with a drawable used as its
        // preview, and the first entry means no filter.
        filters.add(new FilterItem("原图", R.drawable.m_filter_none));
        filters.add(new FilterItem("暖阳", R.drawable.ic_splash2));
        filters.add(new FilterItem("清新", R.drawable.ic_splash4));
        filters.add(new FilterItem("复古", R.drawable.ic_splash6));
        FilterAdapter filterAdapter = new FilterAdapter(this, filters);
        filterAdapter.setOnItemSelectedListener(new FilterAdapter.FilterSelectListener() {
            @Override
            public void onItemSelected(FilterItem filterItem) {
                filter = filterItem;
            }
        });
        binding.rvVideos.setAdapter(filterAdapter);

        binding.rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The music list is fetched asynchronously. On Android, Retrofit's enqueue delivers
        // onResponse and onFailure on the main thread, so setting the adapter inside them is
        // allowed.
        ApiHelper.getService().getMusicList(0).enqueue(new Callback<RequestListResult<Music>>() {
            @Override
            public void onResponse(Call<RequestListResult<Music>> call, Response<RequestListResult<Music>> response) {
                // When checkResponse returns true, the method stops here and the music strip is
                // left without an adapter.
                if (checkResponse(response)) {
                    return;
                }
                ArrayList<Music> musics = response.body().data.list;
                Music none = new Music();
                none.name = "无音乐";
                // A Music holding only a name is inserted at index 0 as the no-music choice, which
                // shifts every fetched track one place down.
                musics.add(0, none);
                MusicFilterAdapter musicAdapter = new MusicFilterAdapter(EditorVideoActivity.this, musics);
                musicAdapter.setListener(new MusicFilterAdapter.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelected(Music selected) {
                        music = selected;
                    }
                });
                binding.rvVideoList.setAdapter(musicAdapter);
            }

            @Override
            public void onFailure(Call<RequestListResult<Music>> call, Throwable t) {
                handleError(t);
            }
        });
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
     * Screen state saved through the Parcelable wrapper: type is 0 for filters and 1 for music,
     * and mute starts off.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableInt type = new ObservableInt(0);
        public ObservableBoolean mute = new ObservableBoolean(false);
    }

    /**
     * Presenter bound to the layout; it only forwards view clicks to the activity's private
     * helpers.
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

        public void onClickMute(View v) {
            activity.toggleMute();
        }

    }
}
