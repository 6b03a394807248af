/*
 * Drives the login screen through Robolectric against a backend started fresh for each test. It
 * covers password login, blank and wrong input, SMS registration, password reset and two
 * third-party platform flows. Each test opens a LoginActivity, types into the binding's two inputs
 * and clicks views by name, then waits on toasts, the finishing state or the data handler's type
 * value. A successful login is checked four ways at once: the activity result, the saved user id,
 * the push alias, and the login events this instance collects from the default EventBus.
 */
package com.lorvirex.android.niyoumo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.binding.ActivityLoginBinding;
import app.model.IntHolder;
import app.user.UserDao;
import app.util.HashUtil;

import backend.BackendServer;

import com.hitomi.cslibrary.CrazyShadow;
import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.ui.WebViewNoTitleActivity;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Backend from setUp; the registration and reset tests ask it for the SMS code it issued to a
     * phone.
     */
    private BackendServer server;
    /**
     * Values of each IntHolder posted while this instance is registered. JUnit builds a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onLogin(IntHolder holder) {
        events.add(holder.value);
    }

    @Before
    public void setUp() {
        server = Backend.start();
        // Registering here lets onLogin record the login event that assertLoggedIn and the
        // registration test count.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the process-wide default bus from delivering to an instance whose
        // test has finished.
        EventBus.getDefault().unregister(this);
        // Calls uninstallAll on the application's share API, which the two platform tests install
        // profiles into.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).uninstallAll();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both inputs and clicks ivNext. Depending on the screen's mode, the same two fields
     * carry phone and password, phone and SMS code, or a new password twice.
     */
    private static void submit(LoginActivity login, String first, String second) {
        ActivityLoginBinding binding = Backend.binding(login);
        binding.firstInput.setText(first);
        binding.secondInput.setText(second);
        click(binding, "ivNext");
    }

    private static void click(ActivityLoginBinding binding, String view) {
        ((View) Backend.field(binding, view)).performClick();
    }

    /**
     * Polls until the latest toast equals text, for messages that only come after a server reply.
     */
    private static void awaitToast(final String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String newPhone() {
        // Always eleven digits: nextInt gives 0 to 99999999 and %08d pads to eight, so 42 becomes
        // "13900000042". The random part makes it unlikely that a registration hits an existing
        // phone.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private void assertLoggedIn(LoginActivity login, String userId) {
        // Waiting on isFinishing first ensures the login response has been handled before the
        // other checks run.
        Backend.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(userId, UserDao.getInstance().getUserId());
        assertEquals(userId, PushAgent.getInstance(login).aliases.get("niyoumo"));
        // Exactly one event with value 1 must have arrived, so a login that posts twice also
        // fails.
        assertEquals("[1]", events.toString());
    }

    @Test
    public void passwordLoginSavesTheUserAndReturnsOk() {
        LoginActivity login = open();
        ActivityLoginBinding binding = Backend.binding(login);
        // Once setup has run, the first input's background must already be a CrazyShadow.
        assertTrue(binding.firstInput.getBackground() instanceof CrazyShadow);
        submit(login, "13800000001", "123456");
        assertLoggedIn(login, "u1");
    }

    @Test
    public void aWrongPasswordOrABlankFieldShowsItsMessage() {
        LoginActivity login = open();
        // Blank fields are refused on the screen itself, so the toast is read at once without
        // waiting.
        submit(login, "", "123456");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        submit(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        submit(login, "13800000001", "wrong-password");
        // A wrong password is only rejected by the server, hence the wait. The screen must stay
        // open and the saved user id stay empty.
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", UserDao.getInstance().getUserId());
    }

    @Test
    public void registerWithTheSmsCodeThenTwoEqualPasswords() {
        LoginActivity login = open();
        ActivityLoginBinding binding = Backend.binding(login);
        // Switches the form into register mode before the phone is typed.
        click(binding, "ivRegisterMode");
        String phone = newPhone();
        binding.firstInput.setText(phone);
        // Clicking the hint text requests an SMS code for the typed phone.
        binding.hintText.performClick();
        awaitToast("获取短信验证码成功");
        // After one more second of main-looper time, the hint shows a countdown such as "57s" and
        // stays disabled, so the code can't be requested again meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(binding.hintText.getText().toString().matches("5\\ds"));
        assertFalse(binding.hintText.isEnabled());

        // The phone plus the server's code moves the data handler to type 2, where the two inputs
        // take the password and its repeat.
        submit(login, phone, server.smsCode(phone));
        Backend.await(() -> ((ActivityLoginBinding) Backend.binding(login)).getDataHandler().type.get() == 2);
        // A too-short password and then two different ones are each refused locally with their own
        // toast, before the matching pair is sent.
        submit(login, "abc", "abc");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        submit(login, "secret1", "secret2");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        submit(login, "secret1", "secret1");

        Backend.await(login::isFinishing);
        assertEquals(phone, UserDao.getInstance().getUser().phone);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("[1]", events.toString());
    }

    @Test
    public void resetPasswordReturnsToTheLoginForm() throws Exception {
        LoginActivity login = open();
        ActivityLoginBinding binding = Backend.binding(login);
        click(binding, "tvRegister");
        // Clicking tvRegister puts the screen in type 3, the code step of the reset flow.
        assertEquals(3, ((ActivityLoginBinding) Backend.binding(login)).getDataHandler().type.get());
        binding.firstInput.setText("13800000003");
        binding.hintText.performClick();
        awaitToast("获取短信验证码成功");
        submit(login, "13800000003", server.smsCode("13800000003"));
        // A valid code moves on to type 4, where the new password is typed twice.
        Backend.await(() -> ((ActivityLoginBinding) Backend.binding(login)).getDataHandler().type.get() == 4);
        submit(login, "newpass1", "newpass1");

        awaitToast("修改密码成功");
        // On success the screen goes back to type 0. Logging in through the API with the SHA-1 of
        // the new password must then return code 0.
        assertEquals(0, ((ActivityLoginBinding) Backend.binding(login)).getDataHandler().type.get());
        assertEquals(0, ApiHelper.getService().login("13800000003", HashUtil.sha1("newpass1")).execute().body().code);
    }

    @Test
    public void thirdPartyLoginNeedsTheAppThenLogsInWithItsProfile() {
        LoginActivity login = open();
        ActivityLoginBinding binding = Backend.binding(login);
        click(binding, "ivSecond");
        // With no QQ profile installed, the click only shows the not-installed toast.
        assertEquals("您还没安装QQ客户端", ShadowToast.getTextOfLatestToast());

        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "qq-1002");
        profile.put("screen_name", "阿杰");
        profile.put("gender", "男");
        profile.put("profile_image_url", "");
        // Once a QQ profile is installed, the same click completes, and the backend maps this uid
        // to user u2.
        UMShareAPI.get(login).install(SHARE_MEDIA.QQ, profile);
        click(binding, "ivSecond");
        assertLoggedIn(login, "u2");
    }

    @Test
    public void aPlatformUserWithoutAPhoneIsSentToCompleteTheirData() {
        Map<String, String> profile = new HashMap<>();
        // A random WeChat uid gives a platform user the backend has not seen, so it has no phone
        // bound.
        profile.put("uid", "wx-" + newPhone());
        profile.put("screen_name", "新朋友");
        profile.put("gender", "女");
        profile.put("profile_image_url", "");
        // Installed on the application before the activity is opened, unlike in the QQ test.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).install(SHARE_MEDIA.WEIXIN, profile);
        LoginActivity login = open();
        ActivityLoginBinding binding = Backend.binding(login);
        click(binding, "ivThird");

        // Instead of finishing, the screen starts the web page for a result, with a perfectData
        // URL carrying the user id.
        Backend.await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(WebViewNoTitleActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("SP_KEY_WEB_VIEW_URL").contains("perfectData?userId="));
        assertFalse(login.isFinishing());
    }
}
