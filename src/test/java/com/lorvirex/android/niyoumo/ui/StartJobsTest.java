/*
 * Drives the start-up screens and the main screen under Robolectric against a local backend,
 * advancing the main looper by hand to test timed behaviour. Splash waits about one and a half
 * seconds, then opens the guide or the main screen depending on a first-launch flag kept in
 * SettingsManager. The guide's login button clears that flag and asks the main screen to show
 * login. Other tests cover tab switching that survives recreation, the double-back exit, folder
 * creation, the music list handed to the recorder, and the update flow from the version dialog to
 * the install notification.
 */
package com.lorvirex.android.niyoumo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.binding.ActivityLaunchBinding;
import app.binding.ActivityMainBinding;
import app.update.DownloadUtils;
import app.user.UserDao;

import backend.BackendServer;

import com.calnenix.update.model.AppVersion;
import com.calnenix.update.service.DownloadingService;
import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.model.Music;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.login.LaunchActivity;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;
import com.lorvirex.android.niyoumo.ui.login.SplashActivity;
import com.lorvirex.android.niyoumo.ui.video.RecordVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Robolectric's application, used to read started activities and services and to grant
     * permissions.
     */
    private Application app;
    /**
     * Handle to the local backend, kept so that a test can publish a newer app version.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }


    /**
     * Returns the resource id that the tab's first child image was created from, so the selected
     * and unselected icons can be compared with R.drawable ids.
     */
    private static int iconOf(ViewGroup tab) {
        return shadowOf(((ImageView) tab.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashShowsForOneAndAHalfSecondsThenTheGuideOnFirstLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1400 ms is still short of the splash delay, so nothing has started yet; 200 ms more
        // reaches 1600 ms and passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheMainScreenOnceTheGuideWasSeen() {
        // Marks the guide as seen, so the same delay leads to MainActivity instead of
        // LaunchActivity.
        SettingsManager.markFirstLaunchDone();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideShowsNextOnItsLastPageAndLoginOpensTheMainScreenWithLogin() throws Exception {
        LaunchActivity guide = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ActivityLaunchBinding binding = Backend.binding(guide);
        // The next control stays hidden until the pager reaches item 2, its last page.
        assertEquals(View.GONE, binding.vNext.getVisibility());

        binding.viewPager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, binding.vNext.getVisibility());

        binding.ivLogin.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("SP_KEY_SHOW_LOGIN", false));
        // Tapping login also records that the first launch is done.
        assertFalse(SettingsManager.isFirstLaunch());
    }

    @Test
    public void mainScreenSwitchesTabsKeepsThemAndExitsOnTheSecondBack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityMainBinding binding = Backend.binding(controller.get());
        assertEquals(0, binding.viewPager.getCurrentItem());
        ViewGroup homeTab = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup mineTab = (ViewGroup) binding.tabLayout.getChildAt(2);
        assertEquals(R.drawable.ic_home_pre, iconOf(homeTab));

        // The mine tab is child 2 of the tab layout but maps to pager item 1.
        // executePendingBindings applies the data-bound icon changes before they are read.
        mineTab.performClick();
        binding.executePendingBindings();
        assertEquals(1, binding.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_mine_pre, iconOf(mineTab));
        assertEquals(R.drawable.ic_home_nor, iconOf(homeTab));

        // Recreation must keep the selected tab. The binding is fetched again because the old view
        // tree is replaced.
        controller.recreate();
        binding = Backend.binding(controller.get());
        assertEquals(1, binding.viewPager.getCurrentItem());

        MainActivity main = controller.get();
        // The first back press only warns. A second press sent right after it finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenMakesItsFoldersAndHandsTheMusicListToTheRecorder() throws Exception {
        File root = app.getExternalFilesDir(null);
        File mp3 = new File(root, "mp3");
        mp3.mkdirs();
        // One local mp3 is created so that one list entry is marked as present, while a later
        // entry has no local file.
        new File(mp3, "晴天.mp3").createNewFile();
        User user = new User();
        user.id = "u1";
        UserDao.getInstance().saveUser(user);
        // The permissions the recorder flow uses are granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(new File(root, "VideoCache").isDirectory());
        assertTrue(new File(root, "ImgCache/coverTemp").isDirectory());

        final ActivityMainBinding binding = Backend.binding(main);
        final Intent[] record = new Intent[1];
        // Polls, clicking publish on each try, until the started intent carries at least two music
        // entries. The list comes from the server, so it may not be ready on the first click.
        Backend.await(() -> {
            binding.publishButton.performClick();
            record[0] = shadowOf(app).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            ArrayList<Music> list = record[0] == null ? null : (ArrayList<Music>) record[0].getSerializableExtra("SP_KEY_VALUE");
            return list != null && list.size() > 1;
        });
        assertEquals(RecordVideoActivity.class.getName(), record[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Music> music = (ArrayList<Music>) record[0].getSerializableExtra("SP_KEY_VALUE");
        // Entry 0 is the fixed 无音乐 (no music) choice, ahead of the real tracks.
        assertEquals("无音乐", music.get(0).name);
        assertTrue(music.get(1).isExist);
        assertFalse(music.get(2).isExist);
    }

    @Test
    public void aNewerVersionOffersTheDownloadThatEndsInTheInstallIntent() {
        // Publishing version 99 makes the server report a release newer than the app, which brings
        // up the update dialog.
        server.publishVersion(99, "9.9", "新功能", false);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
            // A second dialog may follow the first confirm. When one appears it is confirmed too,
            // and the looper is drained before the service intent is read.
            if (warning != dialog) {
                warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }

            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownloadingService.class.getName(), service.getComponent().getClassName());
            // Runs the download service directly from the captured intent. Notification 10086 is
            // the one it posts and later fills with an install intent.
            Robolectric.buildService(DownloadingService.class, service).create().startCommand(0, 1);
            final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Backend.await(() -> {
                Notification n = shadowOf(manager).getNotification(10086);
                return n != null && n.contentIntent != null;
            });
            // The finished download's notification opens an ACTION_VIEW intent typed as an APK
            // package archive.
            Intent install = shadowOf(shadowOf(manager).getNotification(10086).contentIntent).getSavedIntent();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());

            File apk = DownloadUtils.getApkFile(app.getPackageName(), ((AppVersion) service.getSerializableExtra(AppVersion.TAG)).fileUrl);
            // Swapping the downloaded APK for a directory of the same name makes the second run
            // stop itself without its notification text starting with 下载完成 (download complete).
            assertTrue(apk.delete() && apk.mkdir());
            // Cancelling the old notification ensures that the one read after the second run is
            // new.
            manager.cancel(10086);
            final Service again = Robolectric.buildService(DownloadingService.class, service).create().startCommand(0, 2).get();
            Backend.await(() -> shadowOf(again).isStoppedBySelf());
            assertFalse(shadowOf(shadowOf(manager).getNotification(10086)).getContentText().toString().startsWith("下载完成"));
        } finally {
            // Restores version 1 in finally so that later tests on the same server see no pending
            // update.
            server.publishVersion(1, "1.0", "当前版本", false);
        }
    }

    @Test
    public void loginOnTopWhenTheGuideAsksForIt() {
        // The SP_KEY_SHOW_LOGIN extra, as the guide sets it, makes the main screen open
        // LoginActivity straight away.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("SP_KEY_SHOW_LOGIN", true)).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
