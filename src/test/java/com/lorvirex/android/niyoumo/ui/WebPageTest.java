package com.lorvirex.android.niyoumo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.binding.WebViewNoTitleActivityBinding;
import app.user.UserDao;

import com.alipay.sdk.app.PayTask;
import com.lorvirex.android.niyoumo.Backend;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.home.ContactActivity;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;
import com.lorvirex.android.niyoumo.ui.video.RecordVideoActivity;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the screen with the page path in SP_KEY_WEB_VIEW_URL; the screen resolves that path
     * against the server address.
     */
    private static WebViewNoTitleActivity open(String page) {
        return Robolectric.buildActivity(WebViewNoTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewNoTitleActivity.class)
                        .putExtra("SP_KEY_WEB_VIEW_URL", page)).setup().get();
    }

    /**
     * Reads the activity's private webView field through Backend.field.
     */
    private static WebView webView(WebViewNoTitleActivity page) {
        return Backend.field(page, "webView");
    }

    /** The page opens a link, as its JavaScript or a tap would. */
    private static boolean follow(WebViewNoTitleActivity page, String url) {
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A true result means the client took the link as a command rather than letting the
        // WebView load it.
        return client.shouldOverrideUrlLoading(web, url);
    }

    /**
     * Saving a user with id u1 is what the screen treats as being logged in.
     */
    private static void logIn() {
        User user = new User();
        user.id = "u1";
        UserDao.getInstance().saveUser(user);
    }

    @Test
    public void thePageLoadsFromTheServerShowsLoadingGoesBackAndPicksAnImage() throws Exception {
        WebViewNoTitleActivity page = open("web/index.html#/notice");
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/web/index.html#/notice", url);
        try (InputStream in = new URL(url).openStream()) {
            // The served page itself contains the login command link, which ties the markup to the
            // command handling.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("http://niyoume=login"));
        }

        BaseDataHandler handler = Backend.field(page, "dataHandler");
        // The page-start and page-finish callbacks turn the loading flag in the data handler's UI
        // config on and off.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(handler.uiConfig.get().getShowLoading());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(handler.uiConfig.get().getShowLoading());

        final List<Uri[]> picked = new ArrayList<>();
        // The file chooser starts a GET_CONTENT picker. The Uri returned as its result is passed
        // to the callback as the first element of an array.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        }, null);
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", picked.get(0)[0].toString());

        // With history available, back navigates inside the WebView and the screen stays open.
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void indexHomeAndLoginCommands() {
        WebViewNoTitleActivity page = open("web/index.html#/detail?productId=p1&videoId=v1&userId=");
        // The login command starts LoginActivity for a result instead of loading a page.
        assertTrue(follow(page, "http://niyoume=login"));
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        logIn();
        // After a successful login the page reloads with the new user's id filled into the empty
        // userId parameter, here u1. The frame still holds a single view.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().endsWith("detail?productId=p1&videoId=v1&userId=u1"));
        FrameLayout frame = ((WebViewNoTitleActivityBinding) Backend.binding(page)).flLayout;
        assertEquals(1, frame.getChildCount());

        // index finishes the screen with RESULT_OK, and home finishes its screen as well.
        assertTrue(follow(page, "http://niyoume=index"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        WebViewNoTitleActivity other = open("web/index.html#/notice");
        assertTrue(follow(other, "http://niyoume=home"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void releaseEvaluateVideoShareAndInvitationCommands() {
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewNoTitleActivity page = open("web/index.html#/myWorld?userId=u1");
        follow(page, "http://niyoume=release");
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // evaluate stores orderId in SettingsManager as the order id and id as the item order id,
        // then opens the recorder.
        follow(page, "http://niyoume=evaluate?orderId=o7&id=i8");
        assertEquals("o7", SettingsManager.getOrderId());
        assertEquals("i8", SettingsManager.getItemOrderId());
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String videoId = "0123456789abcdef0123456789abcdef";
        // There is no = after videoId, yet the 32-character id still reaches the opened video
        // together with productId p1.
        follow(page, "http://niyoume=video?videoId" + videoId + "&productId=p1");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        Video video = ((ArrayList<Video>) detail.getSerializableExtra("SP_KEY_VIDEO_LIST")).get(0);
        assertEquals(videoId, video.id);
        assertEquals("p1", video.productId);

        // The share command carries JSON. Its title becomes the share title, and the shared link
        // ends in web/productShare.html.
        follow(page, "http://niyoume=share={\"title\":\"樱花发饰\",\"diec\":\"手工\",\"status\":2}");
        List<ShareAction> shares = UMShareAPI.get(app).shares;
        assertEquals("樱花发饰", shares.get(shares.size() - 1).media.title);
        assertTrue(shares.get(shares.size() - 1).media.url.endsWith("web/productShare.html"));
        // invitqqfriend shares to QQ, and invitmaillistfriend opens the contact screen.
        follow(page, "http://niyoume=invitqqfriend");
        assertEquals(SHARE_MEDIA.QQ, shares.get(shares.size() - 1).platform);
        follow(page, "http://niyoume=invitmaillistfriend");
        assertEquals(ContactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payConfirmsWithTheServerThenThePaymentServiceAnswersUnpaid() {
        logIn();
        WebViewNoTitleActivity page = open("web/index.html#/order?userId=u1");
        // payorder confirms the order with the server and then hands an order string to PayTask,
        // with keys orderId then userId. The payment comes back unpaid, so a 支付失败 (payment failed)
        // toast shows and the screen stays open.
        follow(page, "http://niyoume=payorder?data={\"userId\":\"u1\",\"orderId\":\"o9\"}");
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("orderId=o9&userId=u1", PayTask.lastOrder);
        assertFalse(page.isFinishing());

        // Queuing 9000 as the next answer makes giftpay succeed, so the screen finishes with
        // RESULT_OK. The gift's id field is sent as giftId.
        PayTask.answerNext("9000");
        follow(page, "http://niyoume=giftpay?data={\"userId\":\"u1\",\"id\":\"g3\"}");
        Backend.await(page::isFinishing);
        assertEquals("giftId=g3&userId=u1", PayTask.lastOrder);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
