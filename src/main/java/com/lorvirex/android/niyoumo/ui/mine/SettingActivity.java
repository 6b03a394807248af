/*
 * Settings screen that shows the cache size and, for a logged-in user, a logout row. Taps from
 * SettingClickHandler go to web pages, cache clearing or logout. The DataHandler holding the
 * UIConfig is created in initContent and written back in onSaveInstanceState. Logging out clears
 * the user and posts an IntHolder on EventBus, which MineFragment listens for. It then hides the
 * logout row and opens the login screen.
 */
package com.lorvirex.android.niyoumo.ui.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.ActivityComponent;
import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.manager.CacheUtils;
import com.lorvirex.android.niyoumo.ui.BaseActivity;

import app.binding.ActivitySettingBinding;

import app.model.IntHolder;

import app.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcel;

public class SettingActivity extends BaseActivity {

    public static class SettingClickHandler extends ActivityComponent {

        SettingActivity activity;

        public SettingClickHandler(SettingActivity activity) {
            super(activity);
            this.activity = activity;
        }

        public void onNoticeClick(View v) {
            activity.openWebPage("notice");
        }

        /**
         * A logged-out user is sent to login with plain startActivity, so nothing returns them to
         * feedback afterwards; they have to tap again.
         */
        public void onFeedbackClick(View v) {
            if (!activity.userManager.isLoggedIn()) {
                activity.startActivity(activity.loginIntent);
            } else {
                activity.openWebPage("feedback?userId=" + activity.userManager.getUserId());
            }
        }

        public void onClearCacheClick(View v) {
            // The size label is refreshed only when clearCache reports success. On false, no
            // message is shown.
            if (CacheUtils.clearCache(activity)) {
                activity.toastUtils.show("清除缓存成功");
                activity.showCacheSize();
            }
        }

        public void onAboutClick(View v) {
            // The version name from ApiHelper is sent in the query, prefixed with v.
            activity.openWebPage("about?version=v" + ApiHelper.getVersionName(activity));
        }

        public void onLogoutClick(View v) {
            activity.confirmLogout();
        }

    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

    }

    private ActivitySettingBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void initContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_setting, parent, true);
        dataHandler = DataHandler.create(savedInstanceState, DataHandler.class);
        binding.setPresenter(new SettingClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the DataHandler into the outgoing bundle that initContent later passes to
        // DataHandler.create.
        DataHandler.save(outState, dataHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("设置");
        showCacheSize();
        showLogoutRow();
    }

    // Shows the current cache size.
    private void showCacheSize() {
        // Any exception while reading the size is only logged, and the label keeps its old text.
        try {
            String cacheSize = CacheUtils.getCacheSize(this);
            binding.tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only shown while a user is logged in.
    private void showLogoutRow() {
        binding.logoutRow.setVisibility(userManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    private void confirmLogout() {
        // The callback runs logout whatever text it receives. The detail line is passed as empty.
        DialogHelper.showConfirmDialogWithDetail(
                this,
                "确认退出登录？",
                "",
                new DialogHelper.InputCallback() {
                    @Override
                    public void onInput(String inputText) {
                        logout();
                    }
                }
        );
    }

    private void logout() {
        userManager.logout();
        EventBus.getDefault().post(new IntHolder(2));
        // Hides the logout row right away, because the user is now logged out.
        showLogoutRow();
        startActivity(loginIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the row matches the login state after coming back from
        // the login screen.
        showLogoutRow();
    }
}
