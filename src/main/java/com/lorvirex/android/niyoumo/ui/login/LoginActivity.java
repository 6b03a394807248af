/*
 * Drives a login screen with five modes held in dataHandler.type: password login, a two-step
 * registration and a two-step password reset, plus third-party sign-in through the UMAuthListener
 * callbacks. The layout is bound to a DataHandler and to a LoginClickHandler presenter, whose
 * button methods call back into this activity's private methods. Two text inputs copy their text
 * into firstField and secondField, whose meaning depends on the mode. The first step of
 * registration or reset keeps the trimmed phone and code in phone and code for the second step. A
 * successful login saves the user, binds a push alias, records the sign-in, posts an IntHolder(1)
 * event and finishes with RESULT_OK.
 */
package com.lorvirex.android.niyoumo.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hitomi.cslibrary.CrazyShadow;
import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.model.BaseModel;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.BaseActivity;
import com.lorvirex.android.niyoumo.ui.WebViewNoTitleActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.binding.ActivityLoginBinding;

import app.model.IntHolder;

import app.util.DensityUtil;
import app.util.FormatUtils;
import app.util.HashUtil;
import util.SimpleTextWatcher;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements UMAuthListener {

    private ActivityLoginBinding binding;
    /**
     * Screen state shared by the binding and every handler method, built in initContent from
     * savedInstanceState.
     */
    private DataHandler dataHandler;

    private CountDownTimer countdownTimer;
    /**
     * Seconds left on the SMS countdown, updated on each tick. Zero means no countdown is running,
     * and startCountdown then uses 60.
     */
    private int countdownSeconds;

    /**
     * The platform last chosen, kept so onActivityResult can restart authorization after the
     * profile page closes.
     */
    private SHARE_MEDIA shareMedia;

    /**
     * True from doOauthVerify until the next onComplete. It tells the authorization callback apart
     * from the later profile-info callback.
     */
    private boolean oauthPending;

    /**
     * Fields are public so the parcel wrapper can read and set them directly.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Mode 0 to 4, as dispatched by submitByType. Modes 0, 1 and 3 are set by the tabs or the
         * intent, and 2 and 4 only after a verified first step.
         */
        public ObservableInt type = new ObservableInt(0);
        /**
         * Holds the phone in modes 0, 1 and 3 and the new password in modes 2 and 4. secondField
         * holds the password in mode 0, the code in modes 1 and 3, and the confirmation in modes 2
         * and 4.
         */
        public ObservableField<String> firstField = new ObservableField<>();
        public ObservableField<String> secondField = new ObservableField<>();

        /**
         * Set by changePhone and read by registerAccount and resetPassword.
         */
        public String phone;
        public String code;
    }

    @Override
    protected void initContent(ViewGroup contentContainer, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, contentContainer, true);

        // getUiConfig and every handler read dataHandler, so this assignment has to come before
        // them.
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
        binding.setDataHandler(dataHandler);

        binding.setPresenter(new LoginClickHandler(this));
    }

    /**
     * Returns the inner value of the handler's uiConfig observable.
     */
    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setShowTitle(false);

        initViews();
        bindInputs();
    }

    private void initViews() {
        // The mode comes from the intent extra and defaults to 0 (login); it overwrites whatever
        // type was restored.
        int type = getIntent().getIntExtra("SP_KEY_TYPE", 0);
        dataHandler.type.set(type);

        // Wraps the first input and the second row in soft shadows with a 6dp radius and 8dp
        // corners, each in its own colour.
        new CrazyShadow.Builder().setContext(this).setDirection(512).setShadowRadius(DensityUtil.dp2px(this, 6.0F)).setCorner(DensityUtil.dp2px(this, 8.0F)).setBaseShadowColor(Color.parseColor("#f3f3f3")).setImpl("wrapper").action(binding.firstInput);
        new CrazyShadow.Builder().setContext(this).setDirection(2048).setShadowRadius(DensityUtil.dp2px(this, 6.0F)).setCorner(DensityUtil.dp2px(this, 8.0F)).setBaseShadowColor(Color.parseColor("#A6EDF8")).setImpl("wrapper").action(binding.llSecond);
    }

    /**
     * Clears both text fields only when the mode really changes, because the same field means
     * different things in each mode. Choosing the current tab again keeps what was typed.
     */
    private void switchType(int type) {
        if (type != dataHandler.type.get()) {
            dataHandler.firstField.set("");
            dataHandler.secondField.set("");
            dataHandler.type.set(type);
        }
    }

    /**
     * Modes 1 and 3 verify the phone and code through changePhone, which then moves to 2 or 4. Any
     * other value does nothing.
     */
    private void submitByType() {
        // 0: login, 1 -> 2: register steps, 3 -> 4: password reset steps
        switch (dataHandler.type.get()) {
            case 0:
                loginWithPassword();
                break;
            case 1:
                changePhone(2);
                break;
            case 2:
                registerAccount();
                break;
            case 3:
                changePhone(4);
                break;
            case 4:
                resetPassword();
                break;
        }
    }

    /**
     * shareMedia is recorded even when the install check fails. WEIXIN and QQ need their client
     * installed, while SINA skips the check.
     */
    private void startOauth(SHARE_MEDIA media) {
        shareMedia = media;

        if (media == SHARE_MEDIA.WEIXIN) {
            if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                toastUtils.show("您还没安装微信客户端");
                return;
            }
        } else if (media == SHARE_MEDIA.QQ) {
            if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                toastUtils.show("您还没安装QQ客户端");
                return;
            }
        }

        oauthPending = true;
        shareApi.doOauthVerify(this, media, this);
    }

    /**
     * Each edit copies the whole text into the matching observable field; the submit methods read
     * their input only from these fields.
     */
    private void bindInputs() {
        binding.firstInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                dataHandler.firstField.set(s.toString());
            }
        });
        binding.secondInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                dataHandler.secondField.set(s.toString());
            }
        });
    }

    /**
     * Checks the phone, then the password; the first blank one shows a toast and stops. The
     * password is sent as its SHA-1 hash, never as plain text.
     */
    private void loginWithPassword() {
        String phone = dataHandler.firstField.get();
        String password = dataHandler.secondField.get();

        if (FormatUtils.isBlank(phone)) {
            toastUtils.show("请输入手机号码");
            return;
        }

        if (FormatUtils.isBlank(password)) {
            toastUtils.show("请输入密码");
            return;
        }

        // Trimmed as registration and reset trim the password they store.
        password = password.trim();

        showLoading();
        ApiHelper.getService().login(phone, HashUtil.sha1(password)).enqueue(new Callback<RequestResult<User>>() {
            @Override
            public void onResponse(Call<RequestResult<User>> call, Response<RequestResult<User>> response) {
                hideLoading();
                // The code goes on only when the check returns false. A null user leaves the
                // screen open with the loading indicator hidden.
                if (!checkResponseWithMessage(response, "登录成功")) {
                    User user = response.body().data;
                    if (user != null) {
                        userManager.saveUser(user);
                        bindPushAlias(user.id);
                        MobclickAgent.onProfileSignIn(user.id);
                        finishWithLoginResult();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult<User>> call, Throwable e) {
                hideLoading();
                handleError(e);
            }
        });
    }

    /**
     * Uses the phone and code kept by step one. The checks run in order and stop at the first
     * failure, so "abc123" with "abc124" passes the length check and then fails the match.
     */
    private void registerAccount() {
        String phone = dataHandler.phone;
        String code = dataHandler.code;
        String password = dataHandler.firstField.get();
        String confirmPassword = dataHandler.secondField.get();

        if (FormatUtils.isBlank(phone)) {
            toastUtils.show("请输入手机号码");
            return;
        }

        if (FormatUtils.isBlank(code)) {
            toastUtils.show("验证码不能为空");
            return;
        }

        if (FormatUtils.isBlank(password)) {
            toastUtils.show("密码不能为空");
            return;
        }

        if (password.length() < 6) {
            toastUtils.show("密码不能少于6位");
            return;
        }

        if (!password.equals(confirmPassword)) {
            toastUtils.show("两次密码不一致");
            return;
        }

        password = password.trim();

        showLoading();
        ApiHelper.getService().register(phone, code, HashUtil.sha1(password)).enqueue(new Callback<RequestResult<User>>() {
            @Override
            public void onResponse(Call<RequestResult<User>> call, Response<RequestResult<User>> response) {
                hideLoading();
                if (!checkResponseWithMessage(response, "注册成功")) {
                    User user = response.body().data;
                    if (user != null) {
                        userManager.saveUser(user);
                        bindPushAlias(user.id);
                        MobclickAgent.onProfileSignIn(user.id);
                        finishWithLoginResult();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult<User>> call, Throwable e) {
                hideLoading();
                handleError(e);
            }
        });
    }

    /**
     * Same checks as registration plus a blank-confirmation check. On success switchType(0)
     * returns to login with both fields cleared.
     */
    private void resetPassword() {
        String phone = dataHandler.phone;
        String code = dataHandler.code;
        String password = dataHandler.firstField.get();
        String confirmPassword = dataHandler.secondField.get();

        if (FormatUtils.isBlank(phone)) {
            toastUtils.show("请输入手机号码");
            return;
        }

        if (FormatUtils.isBlank(code)) {
            toastUtils.show("验证码不能为空");
            return;
        }

        if (FormatUtils.isBlank(password)) {
            toastUtils.show("请输入新密码");
            return;
        }

        if (password.length() < 6) {
            toastUtils.show("密码不能少于6位");
            return;
        }

        if (FormatUtils.isBlank(confirmPassword)) {
            toastUtils.show("请输入确认密码");
            return;
        }

        if (!password.equals(confirmPassword)) {
            toastUtils.show("两次密码不一致");
            return;
        }

        password = password.trim();

        showLoading();
        ApiHelper.getService().resetPwd(phone, code, HashUtil.sha1(password)).enqueue(new Callback<RequestResult<BaseModel>>() {
            @Override
            public void onResponse(Call<RequestResult<BaseModel>> call, Response<RequestResult<BaseModel>> response) {
                hideLoading();
                if (!checkResponseWithMessage(response, "修改密码成功")) {
                    switchType(0);
                }
            }

            @Override
            public void onFailure(Call<RequestResult<BaseModel>> call, Throwable e) {
                hideLoading();
                handleError(e);
            }
        });
    }

    /**
     * The SMS type is 1 only in mode 1; mode 3 and every other mode send 2. Success starts the
     * resend countdown.
     */
    private void requestSmsCode() {
        String phone = dataHandler.firstField.get();
        // 1: code for registration, 2: code for password reset
        int type = dataHandler.type.get() == 1 ? 1 : 2;

        if (FormatUtils.isBlank(phone)) {
            toastUtils.show("请输入手机号码");
            return;
        }

        phone = phone.trim();

        showLoading();
        ApiHelper.getService().smsCode(phone, type).enqueue(new Callback<RequestResult<BaseModel>>() {
            @Override
            public void onResponse(Call<RequestResult<BaseModel>> call, Response<RequestResult<BaseModel>> response) {
                hideLoading();
                if (!checkResponseWithMessage(response, "获取短信验证码成功")) {
                    startCountdown();
                }
            }

            @Override
            public void onFailure(Call<RequestResult<BaseModel>> call, Throwable e) {
                hideLoading();
                handleError(e);
            }
        });
    }

    /**
     * The trimmed phone and code are stored before the request, so step two uses exactly what was
     * verified. The mode moves to nextType only when checkResponse returns false.
     */
    private void changePhone(int nextType) {
        String phone = dataHandler.firstField.get();
        String code = dataHandler.secondField.get();

        if (FormatUtils.isBlank(phone)) {
            toastUtils.show("请输入手机号码");
            return;
        }

        if (FormatUtils.isBlank(code)) {
            toastUtils.show("请输入验证码");
            return;
        }

        dataHandler.phone = phone.trim();
        dataHandler.code = code.trim();

        showLoading();
        ApiHelper.getService().changeCode(dataHandler.phone, dataHandler.code).enqueue(new Callback<RequestResult<Integer>>() {
            @Override
            public void onResponse(Call<RequestResult<Integer>> call, Response<RequestResult<Integer>> response) {
                hideLoading();
                if (!checkResponse(response)) {
                    switchType(nextType);
                }
            }

            @Override
            public void onFailure(Call<RequestResult<Integer>> call, Throwable e) {
                hideLoading();
                handleError(e);
            }
        });
    }

    /**
     * media is final because the callback reads it. A user without a phone is sent to the profile
     * page instead of being saved. Otherwise the sign-in is recorded as "WC" or "QQ", and any
     * other platform as "WB".
     */
    private void thirdPartyLogin(final SHARE_MEDIA media, String openId, String nickname, int gender, String avatar) {
        showLoading();
        ApiHelper.getService().thirdLogin(openId, nickname, gender, avatar).enqueue(new Callback<RequestResult<User>>() {
            @Override
            public void onResponse(Call<RequestResult<User>> call, Response<RequestResult<User>> response) {
                hideLoading();
                if (!ApiHelper.handleResponse(self, response, 1040, "")) {
                    User user = response.body().data;

                    if (user != null) {
                        if (TextUtils.isEmpty(user.phone)) {
                            openPerfectData(user.id);
                        } else {
                            userManager.saveUser(user);
                            bindPushAlias(user.id);
                            String type;
                            if (media.equals(SHARE_MEDIA.WEIXIN)) {
                                type = "WC";
                            } else if (media.equals(SHARE_MEDIA.QQ)) {
                                type = "QQ";
                            } else {
                                type = "WB";
                            }
                            MobclickAgent.onProfileSignIn(type, String.valueOf(user.id));
                            finishWithLoginResult();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult<User>> call, Throwable e) {
                hideLoading();
                handleError(e);
            }
        });
    }

    /**
     * Request code 100 is matched in onActivityResult to restart authorization once this page
     * returns RESULT_OK.
     */
    private void openPerfectData(String userId) {
        Intent intent = new Intent(this, WebViewNoTitleActivity.class);
        intent.putExtra("SP_KEY_WEB_VIEW_URL", "web/index.html#/perfectData?userId=" + userId);
        startActivityForResult(intent, 100);
    }

    /**
     * Can be called repeatedly. It leaves countdownTimer null, which marks no timer as active.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise go on updating this screen's views after it is gone.
        cancelCountdown();
    }

    /**
     * Disables the resend text while counting. A nonzero countdownSeconds, left by a running
     * timer, makes the new timer continue from that count. With 0 the timer runs 60 × 1000 = 60000
     * ms, ticking every 1000 ms.
     */
    private void startCountdown() {
        binding.hintText.setEnabled(false);
        binding.hintText.setSelected(true);

        long seconds = countdownSeconds == 0 ? 60 : countdownSeconds;
        // Reached only if countdownSeconds were negative; it re-enables the text instead of
        // starting a timer.
        if (seconds <= 0) {
            countdownSeconds = 0;
            binding.hintText.setEnabled(true);
            binding.hintText.setSelected(false);
            return;
        }

        // Drops any running timer so two timers never write to the same text.
        cancelCountdown();

        countdownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59400 ms left shows "59s".
                countdownSeconds = (int) (millisUntilFinished / 1000);
                binding.hintText.setText(countdownSeconds + "s");
            }

            @Override
            public void onFinish() {
                countdownSeconds = 0;
                cancelCountdown();
                binding.hintText.setText("获取验证码");
                binding.hintText.setEnabled(true);
                binding.hintText.setSelected(false);
            }
        }.start();
    }

    /**
     * Posts IntHolder(1) on the default EventBus for any subscriber, then sets RESULT_OK for the
     * caller before closing.
     */
    private void finishWithLoginResult() {
        EventBus.getDefault().post(new IntHolder(1));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        getUiConfig().setShowLoading(true);
    }

    /**
     * Called twice per sign-in. First, after doOauthVerify while oauthPending is true, it asks for
     * platform info with this activity as listener again and clears the flag. The second call
     * carries the profile map used to log in.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        getUiConfig().setShowLoading(false);
        if (oauthPending) {
            shareApi.getPlatformInfo(this, share_media, this);
            oauthPending = false;
        } else {
            String uid = map.get("uid");
            String picUrl = map.get("profile_image_url");
            String name = map.get("screen_name");
            int gender = 0;

            // For QQ and WEIXIN, "男" maps to 2 and "女" maps to 1; any other value, and every SINA
            // login, keeps 0.
            if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
                if (map.get("gender").equals("男")) {
                    gender = 2;
                } else if (map.get("gender").equals("女")) {
                    gender = 1;
                }
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
            }

            thirdPartyLogin(share_media, uid, name, gender, picUrl);
        }
    }

    /**
     * Hides the loading indicator and shows a failure toast.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.e("==========", "onError");
        getUiConfig().setShowLoading(false);
        toastUtils.show("授权失败");
    }

    /**
     * A cancel only hides the loading indicator, with no message.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.e("==========", "onCancel");
        getUiConfig().setShowLoading(false);
    }

    /**
     * Every result is passed to shareApi first so it can complete its own authorization flow. Only
     * request 100 with RESULT_OK repeats sign-in with the remembered platform.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            startOauth(shareMedia);
        }
    }

    /**
     * Registers the user id under the "niyoumo" alias type; the callback only logs the outcome.
     */
    private void bindPushAlias(String user_id) {
        PushAgent.getInstance(this).addAlias(user_id, "niyoumo", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.e("=============", b + "===" + s);
            }
        });
    }

    /**
     * Presenter set on the binding. Being nested, it can call the activity's private methods
     * directly. Its tabs select modes 0, 1 and 3 only; modes 2 and 4 are reached through onSubmit.
     */
    public static class LoginClickHandler extends ActivityComponent {

        LoginActivity activity;

        public LoginClickHandler(LoginActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onLoginTab(View view) {
            activity.switchType(0);
        }

        public void onRegisterTab(View view) {
            activity.switchType(1);
        }

        public void onResetTab(View view) {
            activity.switchType(3);
        }

        public void onSubmit(View view) {
            activity.submitByType();
        }

        public void onSendCode(View view) {
            activity.requestSmsCode();
        }


        public void onQqLogin(View view) {
            activity.startOauth(SHARE_MEDIA.QQ);
        }

        public void onWeixinLogin(View view) {
            activity.startOauth(SHARE_MEDIA.WEIXIN);
        }

        public void onWeiboLogin(View view) {
            activity.startOauth(SHARE_MEDIA.SINA);
        }

        /**
         * Opens the page keyed "service" through the activity.
         */
        public void onServiceClick(View view) {
            activity.openWebPage("service");
        }
    }
}
