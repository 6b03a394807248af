/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry here serves: a player
 * that hands on to android.media.MediaPlayer. Only the members the app calls.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }

    private final MediaPlayer player = new MediaPlayer();
    private long prepareStart;

    /**
     * The context and options are ignored, and setDebugLoggingEnabled below does nothing. So
     * settings such as timeouts or hardware decoding have no effect here, unlike PLDroidPlayer,
     * which applies them.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(PLMediaPlayer.this, (int) (System.currentTimeMillis() - prepareStart));
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(PLMediaPlayer.this, width, height);
            }
        });
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        prepareStart = System.currentTimeMillis();
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

}
