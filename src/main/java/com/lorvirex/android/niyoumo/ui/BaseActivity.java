/*
 * Base screen that wraps each subclass's layout in a shared frame holding a title bar, a loading
 * flag and a toast area. onCreate inflates the frame and lets the subclass add its content through
 * initContent. It then binds the UI config the subclass returns and sets up the title-bar clicks
 * and window styling, so getUiConfig must work once initContent has run. While the activity is
 * resumed it listens for a local SP_KEY_NO_LOGIN broadcast and answers with a non-cancelable
 * dialog that logs out and returns to MainActivity. It also hides the keyboard when a tap lands
 * outside the focused EditText, and it passes API response checks and errors to ApiHelper.
 */
package com.lorvirex.android.niyoumo.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.binding.ActivityBaseBinding;
import app.user.UserDao;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import retrofit2.Response;

/**
 * Subclasses supply initContent and getUiConfig. The title bar's left button, right text and right
 * icon call goBack, onRightTextClick and onRightIconClick, which subclasses may override.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Lets anonymous callbacks use the activity as a Context without writing BaseActivity.this.
     */
    protected BaseActivity self = this;

    private ActivityBaseBinding binding;

    protected ToastUtils toastUtils;

    private LoginReceiver loginReceiver;

    /**
     * At most one login-expired dialog is held at a time. A new one dismisses the old one, and
     * onDestroy dismisses whatever is left.
     */
    private AlertDialog errorDialog;

    protected Intent loginIntent;

    protected UMShareAPI shareApi;

    /** 用于键盘状态的控制 */
    protected InputMethodManager inputMethodManager;

    protected UserDao userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_base);
        // initContent runs before setConfig and before toastUtils exists. The subclass must
        // therefore have its UI config ready by the end of initContent, and it cannot toast yet.
        initContent(binding.contentLayout, savedInstanceState);
        binding.setConfig(getUiConfig());
        toastUtils = new ToastUtils(binding.contentLayout);

        userManager = UserDao.getInstance();
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        shareApi = UMShareAPI.get(getApplicationContext());
        loginIntent = new Intent(this, LoginActivity.class);
        // The receiver is created once here and is registered only between onResume and onPause.
        loginReceiver = new LoginReceiver();

        initTitleBar();

        // getTitleView reads showTitle at this moment. A title that a subclass hides later in its
        // own onCreate has therefore already been passed to setupTitleBarPadding.
        initScreen();
    }

    /**
     * Default action of the title bar's left button; subclasses override it to do more than
     * finish.
     */
    protected void goBack() {
        finish();
    }

    /**
     * Empty hooks for the right text and right icon; they do nothing unless a subclass overrides
     * them.
     */
    protected void onRightTextClick() {
    }

    protected void onRightIconClick() {
    }

    /**
     * Returns null while the config hides the title, so callers get the header only when it is
     * shown.
     */
    protected View getTitleView() {
        return getUiConfig().getShowTitle() ? binding.headerBinding.getRoot() : null;
    }

    private void initTitleBar() {
        // The header exists even while the config hides it, as after a recreation.
        View titleView = binding.headerBinding.getRoot();
        final View btnLeft = titleView.findViewById(R.id.btnLeft);
        final View tvRight = titleView.findViewById(R.id.tvRight);
        final View btnRight = titleView.findViewById(R.id.btnRight);

        // A rightIcon of 0 or less leaves ivRight as the layout sets it; a positive value is
        // loaded as a drawable resource id.
        if (getUiConfig().rightIcon > 0) {
            ((ImageView) titleView.findViewById(R.id.ivRight)).setImageDrawable(ContextCompat.getDrawable(this, getUiConfig().rightIcon));
        }

        // A single listener serves all three buttons and tells them apart by comparing the clicked
        // view with the views found above.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnLeft) {
                    // 返回
                    goBack();
                } else if (v == tvRight) {
                    // 右侧文字
                    onRightTextClick();
                } else if (v == btnRight) {
                    // 右侧图标
                    onRightIconClick();
                }
            }
        };
        btnLeft.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
        btnRight.setOnClickListener(listener);
    }

    private void initScreen() {
        ScreenUtils.setupWindow(this);
        ScreenUtils.setupTitleBarPadding(this, getTitleView());
        ScreenUtils.hideActionBar(this);
    }

    /**
     * Called from onCreate after the frame is inflated. root is the frame's content layout, which
     * the subclass fills.
     */
    protected abstract void initContent(ViewGroup root, Bundle savedInstanceState);

    /**
     * The binding receives this config once, in onCreate, while loading and title changes are
     * later written into whatever this returns. Returning a different object later would leave the
     * view showing the old one.
     */
    protected abstract BaseDataHandler.UIConfig getUiConfig();

    protected void showLoading() {
        getUiConfig().setShowLoading(true);
    }

    protected void hideLoading() {
        getUiConfig().setShowLoading(false);
    }

    protected boolean isLoading() {
        return getUiConfig().getShowLoading();
    }

    /**
     * API操作码检查
     */
    protected boolean checkResponse(Response response) {
        // Delegates to ApiHelper.handleResponse. MainActivity uses the response body only when
        // this returns false.
        return ApiHelper.handleResponse(this, response);
    }

    protected boolean checkResponseWithMessage(Response response, String message) {
        // Same check, but passes 0 and a message chosen by the caller to ApiHelper.
        return ApiHelper.handleResponse(this, response, 0, message);
    }

    protected void handleError(Throwable error) {
        ApiHelper.showError(this, error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The receiver is registered on each resume and unregistered in onPause, so a broadcast
        // sent while the activity is paused is not handled here.
        IntentFilter intentFilter = new IntentFilter("SP_KEY_NO_LOGIN");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean ret = false;
        // Only a finger lift or an extra pointer going down triggers the outside-EditText check
        // and the keyboard hiding. The event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            View view = getCurrentFocus();
            ret = isTouchOutsideEditText(view, ev);
            if (ret && inputMethodManager != null) {
                // view is non-null here, because isTouchOutsideEditText returns true only for a
                // non-null EditText.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Other actions, ACTION_DOWN included, skip Activity.dispatchTouchEvent and go
            // straight to the window, falling back to onTouchEvent. onUserInteraction is therefore
            // not called for them.
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * 是否有焦点输入框人触摸除输入框外的其它操作
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // No focused view, or a focused view that is not an EditText, counts as inside, so the
        // keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds come from the view's window location and size. For example, an EditText
            // at (40, 200) sized 300x60 covers x 40..340 and y 200..260. The comparisons are
            // strict, so a touch exactly on an edge counts as outside.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框会直接返回false
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        super.onDestroy();
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /**
     * Replaces any dialog already showing. Because it cannot be cancelled, the button, which logs
     * out, is the only way to close it.
     */
    private void showLoginExpired(String errorMessage) {

        if (errorDialog != null) errorDialog.dismiss();
        errorDialog = new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutAndRestart();
                    }
                })
                .create();
        errorDialog.show();
    }

    private void logoutAndRestart() {
        // Logout happens before MainActivity starts. FLAG_ACTIVITY_CLEAR_TOP finishes the
        // activities above an existing MainActivity in the task.
        userManager.logout();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void openWebPage(String path) {
        Intent intent = new Intent(this, WebViewNoTitleActivity.class);
        // path goes after a fixed hash-route prefix, so notice becomes web/index.html#/notice.
        intent.putExtra("SP_KEY_WEB_VIEW_URL", "web/index.html#/" + path);
        startActivity(intent);
    }

    /**
     * 无登录Receiver
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra gives null when the sender left NO_LOGIN_MESSAGE out, and the dialog
            // is then shown with that null message.
            String message = intent.getStringExtra("NO_LOGIN_MESSAGE");
            showLoginExpired(message);
        }
    }

}
