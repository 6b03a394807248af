/*
 * Robolectric tests that walk the app's video-making flow: from the main screen's publish button
 * through permissions, recording, import, editing and cover choice to a published video. setUp
 * starts Backend and logs in a test account, whose user it saves in UserDao, so every screen and
 * API call in the class runs as that user. videoFile writes a file and registers its duration and
 * frames with ShadowMediaMetadataRetriever, so screens that read video metadata find six seconds
 * and six frames. Each screen's outgoing intent is read from shadowOf(app) and either checked or
 * passed to start, which launches the next screen.
 */
package com.lorvirex.android.niyoumo.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import app.binding.ActivityMainBinding;
import app.binding.ActivityPublishCoverBinding;
import app.binding.ActivityPublishVideoBinding;
import app.binding.VideoEditorActivityBinding;
import app.binding.VideoImportActivityBinding;
import app.user.UserDao;
import app.util.HashUtil;
import app.util.ImageCacheManager;

import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.DeviceProvider;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.lorvirex.android.niyoumo.view.SectionProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoMakingTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before any API use in the class, including the login on the following lines.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The password is sent as its SHA-1 hash. The calls are chained with no checks, so a
        // failed login throws here and fails every test before it begins.
        UserDao.getInstance().saveUser(ApiHelper.getService().login("13800000002", HashUtil.sha1("123456")).execute().body().data);
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task that falls due in that
     * window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Checks that the intent targets the expected class, then builds that activity and runs it
     * through setup. An intent with no component would throw at getComponent.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private File videoFile(String name) throws Exception {
        // A null type resolves to the root of the app's external files directory.
        return videoFile(new File(app.getExternalFilesDir(null), name));
    }

    /** A video file as the camera or the gallery would leave it, with its frames known to the platform. */
    private static File videoFile(File file) throws Exception {
        // Writes 64 * 1024 = 65536 zero bytes. The contents are never decoded; only the metadata
        // registered below is read back.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64 * 1024]);
        }
        DataSource source = DataSource.toDataSource(file.getPath());
        // Duration is given in milliseconds: "6000" is six seconds.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        for (int i = 0; i < 6; i++) {
            // Frame times are in microseconds, so i = 5 gives 5,000,000 µs = 5 s. Frames land at 0
            // through 5 seconds, one per second of the six-second duration.
            ShadowMediaMetadataRetriever.addFrame(source, 1000000L * i, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        }
        return file;
    }

    private static void surfaceCreated(SurfaceView surface) {
        // Robolectric creates no real surface, so each callback the preview has registered is
        // invoked by hand with the view's own holder. This lets the record screen run its
        // surface-ready code.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    @Test
    public void fromTheRecordButtonThroughPermissionsRecordingAndEditingToAPublishedVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding tabs = Backend.binding(main);
        Backend.await(() -> true);
        ((View) Backend.field(tabs, "publishButton")).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's queued work before the permission request is read.
        idle();
        // The permissions the main screen last asked for. They are granted in the shadow app and
        // then reported back with a matching array of PERMISSION_GRANTED codes.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Uses the same request code the activity sent, as the system would after the user
        // accepts.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        RecordVideoActivity record = start(shadowOf(app).getNextStartedActivity(), RecordVideoActivity.class);
        // Empties the queue, so later getNextStartedActivity calls see only intents started after
        // this point.
        shadowOf(app).clearNextStartedActivities();

        surfaceCreated((SurfaceView) record.findViewById(R.id.svPreview));
        View button = record.findViewById(R.id.tvRecord);
        // The first tap starts a recording. Four taps make two start/stop pairs, so two sections
        // are expected.
        button.performClick();
        assertTrue(button.isActivated());
        button.performClick();
        button.performClick();
        button.performClick();
        List<String> sections = Backend.field(record, "sections");
        assertEquals(2, sections.size());
        // Section paths lie under a VideoCache directory.
        assertTrue(sections.get(0).contains("/VideoCache/"));

        record.findViewById(R.id.tvDelete).performClick();
        assertEquals(1, sections.size());
        record.findViewById(R.id.tvImport).performClick();
        // The import screen is only checked by class name and is not launched.
        assertEquals(ImportVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(record.findViewById(R.id.spProgress) instanceof SectionProgressBar);

        // Gives the remaining section real bytes and metadata, so the editor opened next can read
        // its duration and frames.
        videoFile(new File(sections.get(0)));
        record.findViewById(R.id.tvNext).performClick();
        EditorVideoActivity editor = start(shadowOf(app).getNextStartedActivity(), EditorVideoActivity.class);
        editor.findViewById(R.id.tvRight).performClick();
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity still receives it.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        PublishVideoActivity publish = start(shadowOf(app).getNextStartedActivity(), PublishVideoActivity.class);
        ActivityPublishVideoBinding form = Backend.field(publish, "binding");
        Backend.await(() -> form.typeList.getAdapter().getCount() == 3);
        // getView with a null convertView builds a new row for position 0, and clicking that row
        // chooses the first video type.
        form.typeList.getAdapter().getView(0, null, form.typeList).performClick();
        ((View) Backend.field(form, "typeConfirmLayout")).performClick();
        // nanoTime makes the description unique, so the feed lookup below can only match this
        // upload.
        String desc = "刚拍的" + System.nanoTime();
        publishVideo(publish, form, desc);
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first item of page 0 of the type "1" list must carry this description.
        assertEquals(desc, ApiHelper.getService().videoListByType("1", "", 0).execute().body().data.list.get(0).remarks);
    }

    @Test
    public void importPicksDeviceVideosIntoTheStripWithinSixtySeconds() throws Exception {
        // Registers Gallery for the MediaStore authority, so the import screen's media queries
        // return its three rows.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ImportVideoActivity screen = Robolectric.buildActivity(ImportVideoActivity.class).setup().get();
        VideoImportActivityBinding binding = Backend.binding(screen);
        Backend.await(() -> binding.rvGalleryMedia.getAdapter().getItemCount() == 3);
        View next = (View) Backend.field(binding, "tvConfirm");
        next.performClick();
        // Confirming with no video selected shows the "select a video first" toast and starts
        // nothing.
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast());

        RecyclerView gallery = binding.rvGalleryMedia;
        // A fixed 640x1000 measure and layout creates the view holders that
        // findViewHolderForAdapterPosition needs. It is repeated after every click, because a
        // click can rebind the rows.
        gallery.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 640, 1000);
        for (int i = 0; i < 3; i++) {
            gallery.findViewHolderForAdapterPosition(i).itemView.performClick();
            gallery.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            gallery.layout(0, 0, 640, 1000);
        }
        assertFalse(gallery.findViewHolderForAdapterPosition(1).itemView.isActivated());
        assertTrue(gallery.findViewHolderForAdapterPosition(2).itemView.isActivated());
        assertEquals(3, binding.rvSelectedVideo.getAdapter().getItemCount());
        // 20 + 30 + 25 seconds from Gallery is 75 s, shown as 00:01:15. The label turns activated
        // once the total is over the limit.
        assertEquals("00:01:15", binding.tvDurationValue.getText().toString());
        assertTrue(binding.tvDurationValue.isActivated());
        next.performClick();
        assertEquals("视频总时长不超过60秒", ShadowToast.getTextOfLatestToast());

        RecyclerView strip = binding.rvSelectedVideo;
        strip.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 640, 200);
        // Removing strip position 0 takes away the 20-second clip, leaving 30 + 25 = 55 s, which
        // is within the 60-second limit.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        assertEquals("00:00:55", binding.tvDurationValue.getText().toString());
        next.performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditorVideoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the path of the first clip left in the strip.
        assertEquals("/sdcard/DCIM/b.mp4", editor.getStringExtra("MP4_PATH"));
    }

    @Test
    public void theEditorShowsFiltersAndMusicMutesAndTakesCoversForPublishing() throws Exception {
        // Six seconds and six frames, as set by videoFile.
        File video = videoFile("clip.mp4");
        EditorVideoActivity editor = Robolectric.buildActivity(EditorVideoActivity.class,
                new Intent(app, EditorVideoActivity.class).putExtra("MP4_PATH", video.getPath())).setup().get();
        VideoEditorActivityBinding binding = Backend.binding(editor);
        assertEquals(4, ((RecyclerView) Backend.field(binding, "rvVideos")).getAdapter().getItemCount());
        ((View) Backend.field(binding, "tvMusic")).performClick();
        Backend.await(() -> ((RecyclerView) Backend.field(binding, "rvVideoList")).getAdapter() != null);
        // Applies pending data-binding updates, so the list's visibility reflects the music tap
        // before it is checked.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, ((View) Backend.field(binding, "rvVideoList")).getVisibility());
        assertEquals(3, ((RecyclerView) Backend.field(binding, "rvVideoList")).getAdapter().getItemCount());
        ((View) Backend.field(binding, "ivVoice")).performClick();
        // Tapping the voice icon sets the handler's mute flag.
        assertTrue(binding.getDataHandler().mute.get());

        editor.findViewById(R.id.tvRight).performClick();
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(video.getPath(), publish.getStringExtra("MP4_PATH"));
        // Six cached images, the same count as the frames videoFile registered.
        assertEquals(6, ImageCacheManager.getInstance(app).getCachedImages().length);
    }

    @Test
    public void theCoverScreenListsTheCoversAndReturnsTheChosenOne() {
        List<Bitmap> covers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            covers.add(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        }
        // The cover screen reads its list from this cache rather than from the intent.
        ImageCacheManager.getInstance(app).putCovers(covers);
        // SP_KEY_VALUE 1 is passed in as the current choice. The result must report position 2
        // instead.
        PublishCoverActivity screen = Robolectric.buildActivity(PublishCoverActivity.class,
                new Intent(app, PublishCoverActivity.class).putExtra("SP_KEY_VALUE", 1)).setup().get();
        ActivityPublishCoverBinding binding = Backend.binding(screen);
        RecyclerView list = binding.coverList;
        assertEquals(3, list.getAdapter().getItemCount());
        // Layout is needed before findViewHolderForAdapterPosition can return a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 640, 200);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.tvRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("SP_KEY_VALUE", -1));
    }

    @Test
    public void publishChecksTheFormUploadsAndTheFeedsListTheVideo() throws Exception {
        File video = videoFile("publish.mp4");
        List<Bitmap> covers = new ArrayList<>();
        covers.add(Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        ImageCacheManager.getInstance(app).putCovers(covers);
        PublishVideoActivity screen = Robolectric.buildActivity(PublishVideoActivity.class,
                new Intent(app, PublishVideoActivity.class).putExtra("MP4_PATH", video.getPath())).setup().get();
        ActivityPublishVideoBinding binding = Backend.field(screen, "binding");
        Backend.await(() -> binding.typeList.getAdapter().getCount() == 3);
        // Each invalid form only shows a toast. The messages are checked in order: empty
        // description, then too long, then no type.
        publishVideo(screen, binding, "");
        assertEquals("请添加描述", ShadowToast.getTextOfLatestToast());
        // Sixty-one NUL chars, each replaced by 好, make a description one character over the
        // 60-character limit.
        publishVideo(screen, binding, new String(new char[61]).replace('\0', '好'));
        assertEquals("描述不能超过60字", ShadowToast.getTextOfLatestToast());
        String desc = "新作品" + System.nanoTime();
        publishVideo(screen, binding, desc);
        assertEquals("请选择视频类型", ShadowToast.getTextOfLatestToast());

        ((View) Backend.field(binding, "coverText")).performClick();
        assertEquals(PublishCoverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((View) Backend.field(binding, "typeText")).performClick();
        // The type picker is opened, then closed with cancelIcon, and reopened before a choice is
        // made.
        assertEquals(View.VISIBLE, binding.videoTypeLayout.getVisibility());
        ((View) Backend.field(binding, "cancelIcon")).performClick();
        assertEquals(View.GONE, binding.videoTypeLayout.getVisibility());
        ((View) Backend.field(binding, "typeText")).performClick();
        // Position 1 is the Cosplay type. The type text then confirms it, and the upload must
        // appear in the type "2" list.
        binding.typeList.getAdapter().getView(1, null, binding.typeList).performClick();
        ((View) Backend.field(binding, "typeConfirmLayout")).performClick();
        assertEquals("已选择Cosplay", ((TextView) Backend.field(binding, "typeText")).getText().toString());
        publishVideo(screen, binding, desc);
        Backend.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish returns to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Video listed = ApiHelper.getService().videoListByType("2", "", 0).execute().body().data.list.get(0);
        assertEquals(desc, listed.remarks);
        // "u2" is expected as the uploader's id.
        assertEquals("u2", listed.userId);
    }

    private static void publishVideo(PublishVideoActivity screen, ActivityPublishVideoBinding binding, String desc) {
        // Sets the description, then taps publish, so each call checks the form again with only
        // the description changed.
        binding.descEdit.setText(desc);
        ((View) Backend.field(binding, "publishText")).performClick();
    }

    /** The device's media store: three videos of 20, 30 and 25 seconds, newest first. */
    public static class Gallery extends DeviceProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built over the caller's projection, so each row's eight values must match its column
            // count. If they do not, MatrixCursor.addRow throws an IllegalArgumentException.
            // Selection, arguments and order are ignored, so every query returns the same three
            // rows.
            MatrixCursor videos = new MatrixCursor(projection);
            // Durations are in milliseconds: 20000, 30000 and 25000 are the 20, 30 and 25 seconds
            // used by the import test.
            videos.addRow(new Object[]{1, "/sdcard/DCIM/a.mp4", "a", "a.mp4", "video/mp4", 20000, 7, 300});
            videos.addRow(new Object[]{2, "/sdcard/DCIM/b.mp4", "b", "b.mp4", "video/mp4", 30000, 7, 200});
            videos.addRow(new Object[]{3, "/sdcard/DCIM/c.mp4", "c", "c.mp4", "video/mp4", 25000, 7, 100});
            return videos;
        }
    }
}
