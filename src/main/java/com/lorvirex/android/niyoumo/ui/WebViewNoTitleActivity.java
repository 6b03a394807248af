package com.lorvirex.android.niyoumo.ui;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.model.PayData;
import com.lorvirex.android.niyoumo.model.Share;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.home.ContactActivity;
import com.lorvirex.android.niyoumo.ui.video.RecordVideoActivity;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.binding.WebViewNoTitleActivityBinding;

import app.util.DensityUtil;
import app.util.PayHelper;
import app.util.PermissionHelper;
import app.util.ScreenUtils;

import java.util.ArrayList;

import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewNoTitleActivity extends BaseActivity {

    /**
     * Keeps the page URL in an observable field that goes into saved state through
     * DataHandler.save and its Parcelable wrapper.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableField<String> url = new ObservableField<>();
    }

    public static class ActivityHelper extends ActivityComponent {

        WebViewNoTitleActivity activity;

        public ActivityHelper(WebViewNoTitleActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }

    /**
     * The two picker request codes must differ from each other and from the 999 used for login,
     * because onActivityResult picks its branch by request code alone.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;

    private static final int REQUEST_IMAGE_CHOOSER = 2;

    private WebViewNoTitleActivityBinding binding;

    private WebView webView;

    private DataHandler dataHandler;

    /**
     * uploadMessage takes one URI from openFileChooser, and filePathCallback takes an array from
     * onShowFileChooser; each is answered once in onActivityResult and then set to null.
     */
    private ValueCallback<Uri> uploadMessage;

    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void initContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_web_view_no_title, container, true);
        dataHandler = (DataHandler) DataHandler.create(savedInstanceState, DataHandler.class);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // This reads dataHandler, so it works only after initContent has assigned it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setShowTitle(false);
        String url = getIntent().getStringExtra("SP_KEY_WEB_VIEW_URL");
        // The extra is read on every onCreate, so it replaces any url restored from saved state.
        // The resolved value is what handleAppUrl later checks for "perfectData" and
        // "detail?productId=".
        dataHandler.url.set(ApiHelper.resolveUrl(url));
        initWebView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DataHandler.save(outState, dataHandler);
    }

    @Override
    protected void onDestroy() {
        // The web view holds this screen's context until it is destroyed.
        binding.flLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    private void initWebView() {
        // On KitKat and later, ivHeader is shown at the status bar's height; on older versions it
        // is removed from layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            binding.ivHeader.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams paramsHeader = (RelativeLayout.LayoutParams) binding.ivHeader.getLayoutParams();
            paramsHeader.height = ScreenUtils.getStatusBarHeight(this);
            binding.ivHeader.setLayoutParams(paramsHeader);
        } else {
            binding.ivHeader.setVisibility(View.GONE);
        }
        // The WebView is created with this activity as its context and added to flLayout;
        // onDestroy removes and destroys the same instance.
        webView = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        binding.flLayout.addView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("========", "shouldOverrideUrlLoading");
                // Returning true stops the WebView from loading the URL; when handleAppUrl returns
                // false, the decision falls to WebViewClient's default.
                return handleAppUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A loading overlay from BaseActivity is shown at each page start and hidden when
                // the page finishes.
                showLoading();
                Log.e("==========", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Stores the single-URI callback and opens an image picker; its result comes back
            // under REQUEST_IMAGE_CHOOSER.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                self.startActivityForResult(Intent.createChooser(i, "选择头像"), REQUEST_IMAGE_CHOOSER);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A callback still pending is answered with null before it is replaced, since the
                // WebView expects each file-chooser callback to receive a value.
                if (WebViewNoTitleActivity.this.filePathCallback != null) {
                    WebViewNoTitleActivity.this.filePathCallback.onReceiveValue(null);
                }
                WebViewNoTitleActivity.this.filePathCallback = filePathCallback;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                intent.putExtra(Intent.EXTRA_TITLE, "选择头像");
                // The content-selection intent is started directly; returning true tells the
                // WebView that filePathCallback will be answered later.
                startActivityForResult(contentSelectionIntent, REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript, database and DOM storage are on because the loaded web pages run as a
        // script-driven app.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(dataHandler.url.get());
    }

    private boolean handleAppUrl(String url) {
        boolean handled = false;
        // The URL is decoded before matching, so JSON embedded in share and payment URLs can be
        // parsed. Checks run in order and the first match wins, so any URL containing "home"
        // anywhere just closes the screen.
        url = DensityUtil.decodeUrl(url);
        Log.e("===========", url);
        if (url.contains("home")) {
            finish();
            handled = true;
        } else if (url.contains("http://niyoume=index")) {
            setResult(RESULT_OK);
            finish();
            handled = true;
        } else if (url.contains("http://niyoume=login")) {
            // This branch acts only when no user is logged in; otherwise handled stays false and
            // the WebView loads the URL itself. Pages with "perfectData" close, product detail
            // pages start login for result 999 so they can reload with the user id, and all other
            // pages start login plainly.
            if (!userManager.isLoggedIn()) {
                if (dataHandler.url.get().contains("perfectData")) {
                    finish();
                    handled = true;
                } else if(dataHandler.url.get().contains("detail?productId=")){
                    startActivityForResult(loginIntent,999);
                    handled = true;
                }else {
                    startActivity(loginIntent);
                    handled = true;
                }
            }
        } else if (url.contains("http://niyoume=release")) {
            openRecording();
            handled = true;
        } else if (url.contains("http://niyoume=video")) {
            // Only on pages whose current URL contains myWorld or withdrawals: videoId is the
            // characters from index 28 up to 60, and productId is everything from index 71 when
            // the URL is longer than 71 characters. An 80-character URL gives a 9-character
            // productId, and a URL shorter than 60 throws. Other pages just close.
            if(webView.getUrl().contains("myWorld") || webView.getUrl().contains("withdrawals")){
                String videoId = url.substring(21 + 7, 60);
                String productId = "";
                if (url.length() > 71) {
                    productId = url.substring(71, url.length());
                }
                openVideoDetail(videoId, productId);
            }else {
                finish();
            }
            handled = true;
        } else if (url.contains("http://niyoume=share")) {
            // The URL needs exactly one "share=", with JSON after it; zero or several occurrences
            // give a split length other than 2 and show an error toast.
            String[] split = url.split("share=");
            if (split.length != 2) {
                toastUtils.show("分享数据出错");
                handled = true;
            } else {
                Share share = ApiHelper.gson.fromJson(split[1], Share.class);
                shareWeb(share);
                handled = true;
            }
        } else if (url.contains("http://niyoume=payorder")) {
            // payorder passes type 2 and giftpay passes type 1; confirmPayment uses the type to
            // choose which confirmation call to make.
            confirmPayment(url, 2);
            handled = true;
        } else if (url.contains("http://niyoume=giftpay")) {
            confirmPayment(url, 1);
            handled = true;
        } else if (url.contains("http://niyoume=evaluate")) {
            // The URL must contain "orderId=<a>&id=<b>"; both ids are saved before recording
            // opens, and a missing part throws ArrayIndexOutOfBoundsException.
            String[] splitTemp = url.split("orderId=");
            String str = splitTemp[1];
            String[] split = str.split("&id=");
            SettingsManager.saveOrderIds(split[0], split[1]);
            openRecording();
            handled = true;
        } else if (url.contains("http://niyoume=invitmaillistfriend")) {
            Intent intent = new Intent(this, ContactActivity.class);
            startActivity(intent);
            handled = true;
        } else if (url.contains("http://niyoume=invitqqfriend")) {   //qq分享
            shareToPlatform(SHARE_MEDIA.QQ);
            handled = true;
        } else if (url.contains("http://niyoume=invitwxfriend")) {   //微信分享
            shareToPlatform(SHARE_MEDIA.WEIXIN);
            handled = true;
        } else if (url.contains("http://niyoume=invitwebofriend")) {   //微博分享
            shareToPlatform(SHARE_MEDIA.SINA);
            handled = true;
        }
        return handled;
    }

    private void confirmPayment(String url, final int type) {
        int jsonStart = url.indexOf("{\"");
        url = url.substring(jsonStart, url.length());
        final PayData data = ApiHelper.gson.fromJson(url, PayData.class);
        Callback<RequestResult<String>> callback = new Callback<RequestResult<String>>() {
            @Override
            public void onResponse(Call<RequestResult<String>> call, Response<RequestResult<String>> response) {
                hideLoading();
                // showPayResult runs only when checkResponse returns false and the body's data
                // string is non-empty.
                if (!checkResponse(response)) {
                    if (!TextUtils.isEmpty(response.body().data)) {
                        showPayResult(response.body().data);
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult<String>> call, Throwable t) {
                hideLoading();
                handleError(t);
            }
        };
        // Loading is shown before the call is queued, and both onResponse and onFailure hide it.
        showLoading();
        if (type == 1) {
            ApiHelper.getService().confimGift(data.userId, data.id).enqueue(callback);
        } else {
            ApiHelper.getService().confimPayOrder(data.userId, data.orderId).enqueue(callback);
        }

    }

    private void showPayResult(String result) {
        // On success the result is RESULT_OK and the screen closes, so a caller that started it
        // for result can react; a cancel does nothing and a failure shows its message.
        PayHelper.pay(this, result, new PayHelper.PayCallback() {
            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                WebViewNoTitleActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(String msg) {
                toastUtils.show(msg);
            }
        });
    }

    private void openRecording() {
        // A user who is not logged in is sent to login and recording does not start. Below API 23
        // the camera and mic are only checked; from 23 they are requested, and RecordVideoActivity
        // opens only when the helper returns true.
        if (!userManager.isLoggedIn()) {
            startActivity(loginIntent);
        } else {
            PermissionHelper helper = new PermissionHelper(this);
            boolean allGranted = false;
            if (android.os.Build.VERSION.SDK_INT < 23) {
                allGranted = helper.checkCameraAndMic();
            } else {
                allGranted = helper.requestPermissions();
            }
            if (allGranted) {
                startActivity(new Intent(this, RecordVideoActivity.class));
            }

        }
    }

    private void openVideoDetail(String videoId, String productId) {
        // VideoDetailActivity receives a one-item list with position 0, holding only the ids
        // parsed from the URL.
        Video video = new Video();
        video.id = videoId;
        video.productId = productId;
        ArrayList<Video> vids = new ArrayList<>();
        vids.add(video);
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("SP_KEY_VALUE", 0);
        intent.putExtra("SP_KEY_VIDEO_LIST", vids);
        startActivity(intent);
    }

    private void shareWeb(Share share) {
        // The storage permission request does not wait for an answer, so the share panel opens
        // whether or not it is granted.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        UMImage image = TextUtils.isEmpty(share.img) ? new UMImage(this, R.mipmap.ic_launcher) : new UMImage(this, share.img);
        String url;
        // Status 1 shares the user's page with their userId; any other status shares the product
        // page.
        if (share.status == 1) { //status=1:表示分享用户
            url = "web/share.html?userId=" + share.userId;
        } else {//为2或其他状态：表示分享商品
            url = "web/productShare.html";
        }
        UMWeb web = new UMWeb(ApiHelper.resolveUrl(url));
        web.setTitle(share.title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(share.diec);//描述
        // The share panel offers five platforms, and every outcome is reported to shareListener.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).withMedia(web).open();
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        // The shared page is the current user's share page, with a fixed title, description and
        // launcher icon, and it is sent straight to one platform without a panel.
        UMWeb web = new UMWeb(ApiHelper.resolveUrl("web/share.html?userId=" + userManager.getUserId()));
        web.setTitle("你有么-潮，就是态度！");
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        web.setDescription("一个cosplay玩家聚集的平台");
        ShareAction shareAction = new ShareAction(this).setPlatform(platform).withMedia(web);
        shareApi.doShare(this, shareAction, shareListener);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // onStart only warns when the WeChat or QQ client is missing; it does not stop the
            // share.
            if ((platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE)
                    && !shareApi.isInstall(self, SHARE_MEDIA.WEIXIN)) {
                toastUtils.show("未安装微信");
            }
            if ((platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE)
                    && !shareApi.isInstall(self, SHARE_MEDIA.QQ)) {
                toastUtils.show("未安装QQ");
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            toastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null)
                Log.d("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // shareApi sees every result first, whatever the request code, before the branches below.
        shareApi.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_IMAGE_CHOOSER) {
            if (null == uploadMessage)
                return;
            // A cancelled pick or a missing intent gives null, so the page's file input receives
            // no file.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri[] results = null;
            String dataString;
            // Check that the response is a good one
            if (resultCode == RESULT_OK && intent != null && (dataString = intent.getDataString()) != null) {
                // Only the intent's single data string is used, so the result holds at most one
                // URI.
                results = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            // After a login started from a product detail page, the user id is appended directly
            // to the end of the stored URL; for example "…&userId=" becomes "…&userId=42", and the
            // page reloads.
            dataHandler.url.set(dataHandler.url.get() + userManager.getUserId());
            webView.loadUrl(dataHandler.url.get());
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history and leaves the activity only when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
