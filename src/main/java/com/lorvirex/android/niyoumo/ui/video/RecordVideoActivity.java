/*
 * Records camera video in sections, keeping a running total against a 60 s cap, while the chosen
 * music plays. The camera opens and closes with the preview surface. The record button alternates
 * between starting a MediaRecorder and stopping it. Starting unlocks the camera, writes a new
 * timestamped file and limits that section to the time left. Stopping relocks the camera, adds the
 * elapsed wall time and marks a breakpoint on the progress bar. Undo deletes the last file and
 * rewinds the total to the bar's previous breakpoint. Next stops any section first, then hands the
 * paths to the editor.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.MusicFilterAdapter;
import app.util.StorageUtils;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Music;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.view.SectionProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Records a video with the camera in sections, each a file in <storage>/VideoCache, while the
 * chosen music plays. The progress bar marks each section; undo drops the last one. Next opens
 * the editor with the sections; the import button picks videos from the device instead.
 */
public class RecordVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Cap on total recorded time across all sections, in ms; it is also the full length of the
     * progress bar.
     */
    private static final long MAX_DURATION = 60 * 1000;

    /**
     * Source of the UI config that getUiConfig returns and onCreate titles.
     */
    private final BaseDataHandler dataHandler = new BaseDataHandler();
    private SurfaceView preview;
    private SectionProgressBar progressBar;
    private TextView recordButton;
    /**
     * Non-null from a successful open in surfaceCreated until surfaceDestroyed releases it.
     */
    private Camera camera;
    /**
     * Non-null exactly while a section is recording; toggle, undo and stop use this as the "is
     * recording" test.
     */
    private MediaRecorder recorder;
    /**
     * Made on the first successful play and kept, so later sections resume the track where the
     * last pause left it.
     */
    private MediaPlayer musicPlayer;
    private Music music;
    /**
     * Section file paths in recording order; a path is added only after its recorder has started.
     */
    private final ArrayList<String> sections = new ArrayList<>();
    /**
     * Milliseconds over all finished sections, never above MAX_DURATION.
     */
    private long recordedTime;
    /**
     * Wall-clock time when the current section started; stopRecording subtracts it.
     */
    private long sectionStart;

    @Override
    protected void initContent(ViewGroup root, Bundle savedInstanceState) {
        View content = LayoutInflater.from(this).inflate(R.layout.activity_record_video, root, true);
        preview = content.findViewById(R.id.svPreview);
        progressBar = content.findViewById(R.id.spProgress);
        recordButton = content.findViewById(R.id.tvRecord);
        // Camera open and release follow the preview surface through the callbacks below.
        preview.getHolder().addCallback(this);
        // The bar spans MAX_DURATION, so the cumulative times passed as breakpoints land in
        // proportion.
        progressBar.setTotalTime(this, MAX_DURATION);

        // One listener serves all four buttons and dispatches on the clicked view.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == recordButton) {
                    toggleRecording();
                } else if (v.getId() == R.id.tvDelete) {
                    deleteLastSection();
                } else if (v.getId() == R.id.tvImport) {
                    startActivity(new Intent(RecordVideoActivity.this, ImportVideoActivity.class));
                } else if (v.getId() == R.id.tvNext) {
                    goNext();
                }
            }
        };
        recordButton.setOnClickListener(clicks);
        content.findViewById(R.id.tvDelete).setOnClickListener(clicks);
        content.findViewById(R.id.tvImport).setOnClickListener(clicks);
        content.findViewById(R.id.tvNext).setOnClickListener(clicks);

        // The music choices arrive under the "SP_KEY_VALUE" extra; without it the list is empty.
        @SuppressWarnings("unchecked")
        ArrayList<Music> musics = (ArrayList<Music>) getIntent().getSerializableExtra("SP_KEY_VALUE");
        RecyclerView musicList = content.findViewById(R.id.rvMusic);
        musicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MusicFilterAdapter adapter = new MusicFilterAdapter(this, musics != null ? musics : new ArrayList<Music>());
        // Selecting only stores the track; it starts with the next recorded section.
        adapter.setListener(new MusicFilterAdapter.OnFilterSelectListener() {
            @Override
            public void onFilterSelected(Music selected) {
                music = selected;
            }
        });
        musicList.setAdapter(adapter);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the header title ("shoot").
        getUiConfig().setTitle("拍摄");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If Camera.open itself fails, camera stays null and startRecording later shows the same
        // "cannot open camera" toast.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            toastUtils.show("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is stopped first so it gives the camera back before the camera is released.
        stopRecording();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void toggleRecording() {
        if (recorder != null) {
            stopRecording();
        } else if (recordedTime >= MAX_DURATION) {
            toastUtils.show("已达到最长拍摄时间");
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        if (camera == null) {
            toastUtils.show("无法打开相机");
            return;
        }
        File dir = new File(StorageUtils.getStorageRoot(this), "VideoCache");
        StorageUtils.ensureDirectory(dir);
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        // The camera must be unlocked before MediaRecorder can use it. The setters follow its
        // required order: sources, then format, then encoders and output, then prepare and start.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(file.getPath());
        recorder.setPreviewDisplay(preview.getHolder().getSurface());
        // The section gets only the time left, e.g. 45000 ms recorded leaves 15000; the info
        // listener below stops it when that is reached.
        recorder.setMaxDuration((int) (MAX_DURATION - recordedTime));
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording();
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and the camera relocked; the path is not added
            // and the state stays "not recording".
            releaseRecorder();
            toastUtils.show("录制失败");
            return;
        }
        // The section counts only once start succeeded.
        sections.add(file.getPath());
        sectionStart = System.currentTimeMillis();
        progressBar.setCurrentState(SectionProgressBar.State.START);
        recordButton.setActivated(true);
        playMusic();
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: the section is empty.
        }
        releaseRecorder();
        // Adds wall time and caps it, e.g. 50000 recorded plus a 12000 ms section gives min(60000,
        // 62000) = 60000.
        recordedTime = Math.min(MAX_DURATION, recordedTime + System.currentTimeMillis() - sectionStart);
        progressBar.setCurrentState(SectionProgressBar.State.PAUSE);
        // The breakpoint is the cumulative time, which deleteLastSection later reads back.
        progressBar.addBreakPoint(recordedTime);
        recordButton.setActivated(false);
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    /**
     * Relocking takes the camera back from the recorder so the preview keeps it; callers ensure
     * recorder is non-null.
     */
    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    private void playMusic() {
        // No track chosen, or its file is missing: recording goes on silently.
        if (music == null || TextUtils.isEmpty(music.path) || !new File(music.path).isFile()) {
            return;
        }
        try {
            if (musicPlayer == null) {
                musicPlayer = new MediaPlayer();
                musicPlayer.setDataSource(music.path);
                musicPlayer.prepare();
            }
            musicPlayer.start();
        } catch (IOException | RuntimeException e) {
            // The player is dropped so the next section tries to create it again.
            musicPlayer = null;
        }
    }

    private void deleteLastSection() {
        // Undo is refused while recording or when there is nothing left to drop.
        if (recorder != null || sections.isEmpty()) {
            return;
        }
        new File(sections.remove(sections.size() - 1)).delete();
        progressBar.removeLastBreakPoint();
        // After the last breakpoint goes, the remaining last one is where the now-last section
        // ended, e.g. breakpoints 10000 and 25000 leave 10000.
        recordedTime = sections.isEmpty() ? 0 : progressBar.getLastBreakPoint();
    }

    private void goNext() {
        // Stops any section in progress so its file is finished and counted before the paths are
        // handed over.
        stopRecording();
        if (sections.isEmpty()) {
            toastUtils.show("请先拍摄视频");
            return;
        }
        EditorVideoActivity.start(this, sections, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the music player is released here; camera and recorder are freed in
        // surfaceDestroyed.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }
}
