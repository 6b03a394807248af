/*
 * Tests the mine fragment and the settings activity, both as a logged-in user saved straight into
 * UserDao and as a logged-out one. Fragments are hosted through HostActivity and views are clicked
 * by name. Web entries are checked through the URL extra of the next started activity. Bindings
 * are flushed with executePendingBindings before text is read. Login shows up as an IntHolder of 1
 * posted by a test, and logout is expected to post one of 2.
 */
package com.lorvirex.android.niyoumo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.binding.ActivitySettingBinding;
import app.binding.FragmentMineBinding;
import app.model.IntHolder;
import app.user.UserDao;

import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.HostActivity;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Values of IntHolder events. Only the settings test fills it, because it is the only one that
     * registers this instance.
     */
    private final List<Integer> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onLogin(IntHolder holder) {
        events.add(holder.value);
    }

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Saves a minimal user u1 locally, so the screens count as logged in without a server login.
     * The nickname lets a test tell the saved value apart from the one the server returns later.
     */
    private static void logInAs(String nickname) {
        User user = new User();
        user.id = "u1";
        user.nickname = nickname;
        UserDao.getInstance().saveUser(user);
    }

    /**
     * Web pages are opened with their address in this extra.
     */
    private static String webPage(Intent intent) {
        return intent.getStringExtra("SP_KEY_WEB_VIEW_URL");
    }

    private static void click(Object binding, String view) {
        ((View) Backend.field(binding, view)).performClick();
    }

    @Test
    public void mineShowsTheSavedUserThenTheServersAndEntriesOpenTheirPages() {
        logInAs("旧名");
        MineFragment mine = HostActivity.host(MineFragment.newInstance());
        FragmentMineBinding binding = Backend.binding(mine);
        // Flushing here shows the state bound from the saved user, before any server reply.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.infoLayout.getVisibility());
        assertEquals(View.GONE, binding.loginLayout.getVisibility());
        TextView name = Backend.field(binding, "nicknameText");
        assertEquals("旧名", name.getText().toString());

        // The server's profile for u1 replaces the saved nickname. The loop re-executes bindings
        // until the name changes, after which the wallet shows the balance with two decimals.
        Backend.await(() -> {
            binding.executePendingBindings();
            return "小樱".equals(name.getText().toString());
        });
        assertEquals("88.50(元)", ((TextView) Backend.field(binding, "walletText")).getText().toString());

        click(binding, "orderLayout");
        // The order and balance entries open their pages with the user id appended.
        assertEquals("web/index.html#/order?userId=u1", webPage(shadowOf(app).getNextStartedActivity()));
        click(binding, "balanceText");
        assertEquals("web/index.html#/wallet?userId=u1", webPage(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void loggedOutMineAsksForLoginFirstAndCarriesOnAfterIt() {
        MineFragment mine = HostActivity.host(MineFragment.newInstance());
        FragmentMineBinding binding = Backend.binding(mine);
        // 100 ms of main-looper time lets the fragment bind its logged-out state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, binding.loginLayout.getVisibility());

        // When logged out, a cart click starts LoginActivity for a result instead of opening the
        // cart.
        click(binding, "cartLayout");
        Activity host = mine.getActivity();
        Intent login = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login event is posted before the result arrives, and the event alone switches the
        // fragment to its info layout.
        logInAs("小樱");
        EventBus.getDefault().post(new IntHolder(1));
        assertEquals(View.VISIBLE, binding.infoLayout.getVisibility());
        // Delivering RESULT_OK for the recorded login intent makes the fragment go on to the cart
        // page it was asked for.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("web/index.html#/cart?userId=u1", webPage(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void settingsShowAndClearTheCacheOpenTheirPagesAndLogOutAfterConfirming() throws Exception {
        // 2048 bytes in the cache dir is shown below as "2.00KB", that is 2048 / 1024 with two
        // decimals.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }
        logInAs("小樱");
        FragmentMineBinding mine = Backend.binding(HostActivity.host(MineFragment.newInstance()));
        TextView wallet = Backend.field(mine, "walletText");
        // Waiting for the wallet ensures the fragment has loaded, so the later reset to 0.00 is a
        // real change.
        Backend.await(() -> {
            mine.executePendingBindings();
            return "88.50(元)".equals(wallet.getText().toString());
        });
        // Registered only now, so events holds only what happens in settings.
        EventBus.getDefault().register(this);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivitySettingBinding binding = Backend.binding(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("2.00KB", binding.tvCache.getText().toString());

        click(binding, "clearCacheRow");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache text is empty rather than a zero size.
        assertEquals("", binding.tvCache.getText().toString());

        click(binding, "feedbackRow");
        assertEquals("web/index.html#/feedback?userId=u1", webPage(shadowOf(app).getNextStartedActivity()));
        click(binding, "noticeRow");
        // Unlike feedback, the notice page carries no user id.
        assertEquals("web/index.html#/notice", webPage(shadowOf(app).getNextStartedActivity()));

        assertEquals(View.VISIBLE, binding.logoutRow.getVisibility());
        click(binding, "logoutRow");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog logs out; idling the looper runs the work the click posted.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserDao.getInstance().getUserId());
        // Logout must post exactly one IntHolder of 2. The still-hosted mine fragment's wallet
        // then drops back to zero.
        assertEquals("[2]", events.toString());
        mine.executePendingBindings();
        assertEquals("0.00(元)", wallet.getText().toString());
        assertEquals(View.GONE, binding.logoutRow.getVisibility());
        // After logout, LoginActivity is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void loggedOutSettingsHideLogoutAndAskForLoginForFeedback() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivitySettingBinding binding = Backend.binding(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // When logged out, the logout row is hidden and feedback starts LoginActivity instead of
        // the feedback page.
        assertEquals(View.GONE, binding.logoutRow.getVisibility());
        click(binding, "feedbackRow");
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }
}
