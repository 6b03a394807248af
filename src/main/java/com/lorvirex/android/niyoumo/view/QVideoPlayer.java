/*
 * Plays one video path in a looping PLMediaPlayer on a SurfaceView inflated from
 * view_video_player. The player is built lazily by prepareAndPlay, which surfaceCreated calls, so
 * a path set beforehand plays once the surface exists; prepareAsync leads to preparedListener,
 * which starts playback. surfaceDestroyed and release free the player, while onStopClick also sets
 * stopped so that onPlayClick builds a new one. Once the video size is known, the surface is
 * resized to fit the screen at the video's aspect ratio, centered.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import app.binding.ViewVideoPlayerBinding;

import java.io.IOException;

public class QVideoPlayer extends FrameLayout {

    private static final String TAG = "=============";

    public QVideoPlayer(Context context) {
        super(context);
        initView();
    }

    public QVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private PLMediaPlayer mediaPlayer;
    private AVOptions options;//播放参数
    private ViewVideoPlayerBinding binding;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private String videoPath = "";

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_player, this, true);
        binding.surfaceView.getHolder().addCallback(surfaceCallback);
        
        // The screen size is read once here, so the fit computed in videoSizeListener uses the
        // size at construction.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        options = new AVOptions();
        //unit: ms
        options.setInteger("timeout", 10 * 1000);
        // 解码加速开启：1 硬解；0 软解
        options.setInteger("mediacodec", 0);
    }

    /**
     * Only stores the path; nothing plays until prepareAndPlay runs from surfaceCreated,
     * onPlayClick or setVideoPathPrepare.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoPathPrepare(String videoPath) {
        this.videoPath = videoPath;
        // If a player already exists, prepareAndPlay only reattaches the display, so the new path
        // is loaded only by the next player built.
        prepareAndPlay();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * After a stop, a new player is built and prepared; otherwise the existing player resumes.
     * With no player yet, or none since the surface went, the next surfaceCreated plays.
     */
    public void onPlayClick(View view) {
        if (stopped){
            prepareAndPlay();
        }else if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pauseOnHide() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void resumeOnShow() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * True from a stop until the next onPrepared; onPlayClick uses it to choose between rebuilding
     * the player and resuming the existing one.
     */
    private boolean stopped = false;
    public void onStopClick(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // After stop, the player is reset, released and the field is cleared, so only a new
            // prepareAndPlay can play again.
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        stopped = true;
        mediaPlayer = null;
    }

    public void detachDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Unlike onStopClick, this leaves stopped unchanged and does not reset the player first.
     */
    public void release(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void prepareAndPlay(){
        // An empty path does nothing and leaves any existing player as it is.
        if (!TextUtils.isEmpty(videoPath)){
            try {
                if (mediaPlayer != null) {
                    // An existing player is only pointed at the current surface; its source and
                    // state are left alone.
                    mediaPlayer.setDisplay(binding.surfaceView.getHolder());
                } else {
                    mediaPlayer = new PLMediaPlayer(getContext(), options);

                    mediaPlayer.setDebugLoggingEnabled(true);
                    mediaPlayer.setLooping(true);

                    mediaPlayer.setOnPreparedListener(preparedListener);

                    //设置视频宽高变化监听
                    mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);

                    // A partial wake lock keeps the CPU running during playback even if the screen
                    // turns off.
                    mediaPlayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);

                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.setDisplay(binding.surfaceView.getHolder());
                    // prepareAsync returns at once; playback begins in
                    // preparedListener.onPrepared.
                    mediaPlayer.prepareAsync();
                }
            } catch (UnsatisfiedLinkError | IOException e) {
                // Failures, including a missing native library, are logged. A player that failed
                // to take its source is dropped, so the next surface or play builds a new one.
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // 当surface第一次创建后会立即调用该方法。
            // 该方法用于设置播放画面显示区域，使用setDisplay(surfaceHolder)
            prepareAndPlay();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // 当surface的尺寸或格式变化是该方法会被立即调用
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // 当surface即将被销毁的时候调用该方法。在它返回后，就不能再使用该surface了。
            // 接收 Callback 的对象应该停止使用surface，也就是停止绘图操作
            release();
        }
    };
    
    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
            Log.i(TAG, "On Prepared ! prepared time = " + preparedTime + " ms");
            plMediaPlayer.start();
            // Clearing stopped here means onPlayClick resumes this player instead of building
            // another.
            stopped = false;
        }
    };

    /**
     * 视频宽高变化监听
     */
    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
            // Zero sizes are ignored, which also keeps the ratios below from becoming zero and
            // then being divided by.
            if (width == 0 || height == 0) {
                return;
            }

            float ratioX = width / (float) screenWidth;
            float ratioY = height / (float) screenHeight;

            // The larger ratio is the tighter side, so the video fills the screen on that side and
            // keeps its aspect ratio; small videos are scaled up. Example: a 540×304 video on a
            // 1080×1920 screen has ratios 0.5 and about 0.16, so it is doubled to 1080×608.
            float ratio = Math.max(ratioX, ratioY);
            int surfaceWidth = (int) Math.ceil((float) width / ratio);
            int surfaceHeight = (int) Math.ceil((float) height / ratio);

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight);
            p.gravity = Gravity.CENTER;
            binding.surfaceView.setLayoutParams(p);
        }
    };
}
