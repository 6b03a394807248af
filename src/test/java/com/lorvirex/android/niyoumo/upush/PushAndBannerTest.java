/*
 * Robolectric tests of push notifications, forced logout and the advertising banner. push feeds a
 * JSON message to PushAgent, runs the service that delivery starts, waits for the notification
 * whose text comes from that message, and returns the intent saved in its content PendingIntent.
 * The push tests then open MainActivity with those intents and check which web page each one leads
 * to. The banner test drives AdvertiseView's pager by advancing the main looper's clock and
 * calling computeScroll.
 */
package com.lorvirex.android.niyoumo.upush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.user.UserDao;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.calnenix.android.advertiseview.AdvertiseData;
import com.calnenix.android.advertiseview.AdvertiseView;
import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.lorvirex.android.niyoumo.ui.mine.SettingActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAndBannerTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private static String message(String type, String text) {
        // Builds a push payload with a title, the given text and extra.type. Both values are
        // pasted in unescaped, so they must contain no quotes or backslashes.
        return "{\"body\":{\"title\":\"你有么\",\"text\":\"" + text + "\"},\"extra\":{\"type\":\"" + type + "\"}}";
    }

    /** The push service hands the message to the app's message service; returns its notification's intent. */
    private Intent push(String body) {
        PushAgent.getInstance(app).deliver(body);
        // The service intent that delivery started. It is handed to a service built and run with
        // flags 0 and startId 1.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UPushNotificationService.class, service).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification[] shown = new Notification[1];
        // Scans every posted notification on each check. One matches when the body contains its
        // EXTRA_TEXT, and a later match replaces an earlier one. The one-slot array lets the
        // lambda store the match.
        Backend.await(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (body.contains(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    shown[0] = n;
                }
            }
            return shown[0] != null;
        });
        return shadowOf(shown[0].contentIntent).getSavedIntent();
    }

    @Test
    public void anOrderPushOpensTheOrdersAfterLoginAndEachNotificationKeepsItsMessage() {
        Intent order = push(message("1", "订单已发货"));
        Intent notice = push(message("0", "新公告"));
        // The two notifications must carry different EXTRA_KEY_UPUSH values, so one does not
        // overwrite the other's message.
        assertNotEquals(order.getStringExtra("EXTRA_KEY_UPUSH"), notice.getStringExtra("EXTRA_KEY_UPUSH"));
        assertEquals(MainActivity.class.getName(), order.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, order).setup().get();
        // An order push with no logged-in user first asks for login for a result.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        User user = new User();
        user.id = "u1";
        UserDao.getInstance().saveUser(user);
        // The user is saved before the login result arrives, so the order URL is built with
        // userId=u1.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("web/index.html#/order?userId=u1", shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL"));

        // A notice push (type "0") opens its page without asking for login.
        Robolectric.buildActivity(MainActivity.class, notice).setup();
        assertEquals("web/index.html#/notice", shadowOf(app).getNextStartedActivity().getStringExtra("SP_KEY_WEB_VIEW_URL"));
    }

    @Test
    public void anExpiredLoginShowsTheForegroundScreensDialogThatLogsOut() {
        User user = new User();
        user.id = "u1";
        UserDao.getInstance().saveUser(user);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ApiHelper.sendNoLoginBroadcast(app, "登录已过期，请重新登录");
        // Delivers the broadcast, so the screen in front can show its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button logs out, which leaves the stored user id empty.
        assertEquals("", UserDao.getInstance().getUserId());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The mask only checks that CLEAR_TOP is set, so other flags may be present as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** An item of the banner, as a screen would hand it. */
    public static class Ad implements AdvertiseData {
        /**
         * The only state. The image URL is derived from it, and the summary and link are null.
         */
        private final String title;

        Ad(String title) {
            this.title = title;
        }

        @Override
        public String getAdTitle() {
            return title;
        }

        @Override
        public String getAdSummary() {
            return null;
        }

        @Override
        public String getAdImageUrl(Context context) {
            return "http://127.0.0.1:18080/files/" + title + ".png";
        }

        @Override
        public String getUrl() {
            return null;
        }
    }

    @Test
    public void theBannerLoopsOnItsIntervalWithCaptionsAndReportsTheTappedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertiseView banner = new AdvertiseView(activity);
        activity.setContentView(banner);
        final List<String> clicked = new ArrayList<>();
        banner.setAdvertiseListener(new AdvertiseView.AdvertiseClickListener() {
            @Override
            public void onAdvertiseClick(AdvertiseData advertise) {
                clicked.add(advertise.getAdTitle());
            }
        });
        List<Ad> ads = new ArrayList<>();
        for (String title : new String[]{"春", "夏", "秋"}) {
            ads.add(new Ad(title));
        }
        banner.setDefaultImageResource(R.mipmap.ic_launcher);
        banner.setData(ads);
        TextView caption = Backend.field(banner, "descriptionView");
        assertEquals("春", caption.getText().toString());
        assertEquals(3, ((com.calnenix.android.advertiseview.IndecatorView) Backend.field(banner, "indicatorView")).getCount());

        AutoScrollViewPager pager = Backend.field(banner, "viewPager");
        // 4000 ms covers the banner's interval, so its first automatic move is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        for (int frame = 0; frame < 60; frame++) {
            // The host draws no frames; the pager's scroll moves on as each frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // After one automatic move the pager stands at 5001 and shows the second caption. The
        // caption follows the current page.
        assertEquals(5001, pager.getCurrentItem());
        assertEquals("夏", caption.getText().toString());

        // Jumps without animation. The caption still updates for the new page.
        pager.setCurrentItem(4999, false);
        assertEquals("秋", caption.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A down then up at one point 50 ms apart counts as a tap, which reports the current
        // page's item to the listener.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("[秋]", clicked.toString());
    }
}
