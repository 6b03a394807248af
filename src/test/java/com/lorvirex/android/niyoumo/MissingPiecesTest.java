package com.lorvirex.android.niyoumo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import app.util.ImageCacheManager;

import com.lorvirex.android.niyoumo.manager.UploadManager;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoItem;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoListAdapter;
import com.lorvirex.android.niyoumo.ui.importVideo.VideoThumbnailHelper;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissingPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedDataHandlerComesBackWithItsFieldsAndConfig() {
        // With a null bundle, create gives a fresh handler.
        LoginActivity.DataHandler handler = BaseDataHandler.create(null, LoginActivity.DataHandler.class);
        handler.type.set(3);
        handler.firstField.set("13800000001");
        handler.uiConfig.get().setTitle("找回密码");
        Bundle out = new Bundle();
        BaseDataHandler.save(out, handler);

        // Writing the Bundle into a Parcel and reading it back pushes the values through real
        // serialization, as a process restart would.
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle in = parcel.readBundle(getClass().getClassLoader());
        LoginActivity.DataHandler restored = BaseDataHandler.create(in, LoginActivity.DataHandler.class);
        // The restored handler is a new object, not the saved one.
        assertNotSame(handler, restored);
        assertEquals(3, restored.type.get());
        assertEquals("13800000001", restored.firstField.get());
        assertEquals("找回密码", restored.uiConfig.get().title);
        // showTitle must come back true even though only the title was set.
        assertTrue(restored.uiConfig.get().getShowTitle());
    }

    @Test
    public void theStripReportsItsTotalAgainstTheLimitInSeconds() {
        VideoListAdapter adapter = new VideoListAdapter(new VideoThumbnailHelper(app), 60L);
        final List<String> reports = new ArrayList<>();
        adapter.setListener(new VideoListAdapter.VideoListListener() {
            @Override
            public void onItemRemoved(VideoItem video) {
            }

            @Override
            public void onItemClick(VideoItem video, int position) {
            }

            @Override
            public void onTotalDurationChanged(long duration, boolean overLimit) {
                reports.add(duration + (overLimit ? " over" : " ok"));
            }
        });
        // Limit 60 s is 60000 ms. 40000 is under it; 60000 is equal and so not over; adding 1 ms
        // makes 60001, which is over.
        adapter.addItem(video(1, 40000));
        adapter.addItem(video(2, 20000));
        adapter.addItem(video(3, 1));
        assertEquals("[40000 ok, 60000 ok, 60001 over]", reports.toString());
        // Each added item contributes one path.
        assertEquals(3, adapter.getSelectedPaths().size());
    }

    private static VideoItem video(int id, int duration) {
        VideoItem item = new VideoItem();
        item.id = id;
        item.duration = duration;
        item.path = "/sdcard/v" + id + ".mp4";
        return item;
    }

    @Test
    public void coversListInTheOrderTheyWereTaken() throws Exception {
        // Names are created in the order 10, 2, 1, and as text they would sort 1, 10, 2; the
        // expected order is numeric.
        File covers = new File(app.getExternalFilesDir(null), "ImgCache/coverTemp");
        covers.mkdirs();
        for (String name : new String[]{"cover_10.jpg", "cover_2.jpg", "cover_1.jpg"}) {
            new File(covers, name).createNewFile();
        }
        // A bitmap cached under another name must not appear among the listed covers, yet must be
        // found by exists.
        ImageCacheManager.getInstance(app).put(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "200*100a.jpg");

        File[] listed = ImageCacheManager.getInstance(app).getCachedImages();
        String[] names = new String[listed.length];
        for (int i = 0; i < listed.length; i++) {
            names[i] = listed[i].getName();
        }
        assertArrayEquals(new String[]{"cover_1.jpg", "cover_2.jpg", "cover_10.jpg"}, names);
        assertTrue(ImageCacheManager.getInstance(app).exists("200*100a.jpg"));
    }

    @Test
    public void uploadReportsProgressAndTheServedUrlAndCancelSilencesIt() throws Exception {
        Backend.start();
        File file = new File(app.getCacheDir(), "clip.mp4");
        try (OutputStream out = new FileOutputStream(file)) {
            // A 256 KiB file of zeros to upload.
            out.write(new byte[256 * 1024]);
        }
        final List<Float> progress = new ArrayList<>();
        final String[] url = new String[1];
        final boolean[] failed = new boolean[1];
        UploadManager.UploadCallback callback = new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(String served) {
                url[0] = served;
            }

            @Override
            public void onProgress(float fraction) {
                progress.add(fraction);
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        };
        UploadManager.getInstance().upload(file.getPath(), "clip_test.mp4", callback);
        // Runs the main looper until either the success or the failure callback has fired.
        Backend.await(() -> url[0] != null || failed[0]);
        assertTrue(url[0].endsWith("/files/clip_test.mp4"));
        // The last progress report must be exactly 1.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        url[0] = null;
        progress.clear();
        UploadManager.getInstance().upload(file.getPath(), "clip_cancelled.mp4", callback);
        // Cancel comes right after the upload starts.
        UploadManager.getInstance().cancel();
        // The sleep gives background work real time to run, and the always-true await runs the
        // main looper once so any posted callback would arrive before the checks.
        Thread.sleep(300);
        Backend.await(() -> true);
        // After cancel, neither success nor failure is reported.
        assertEquals(null, url[0]);
        assertFalse(failed[0]);
    }
}
