/*
 * Profile tab that switches between a login prompt and the signed-in user's details, and sends its
 * buttons to web pages or other screens. MineClickHandler is the layout's presenter and forwards
 * each click to a private open method. For a logged-out user, most open methods start login with a
 * request code unique to that action. onActivityResult replays the action when the result is
 * RESULT_OK. Login state is refreshed when the view is built and on each resume with a server
 * reload, and on an EventBus IntHolder event without one.
 */
package com.lorvirex.android.niyoumo.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;

import app.binding.FragmentMineBinding;

import app.model.IntHolder;

import app.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseFragment {

    /**
     * Set on the binding as its presenter. Each method takes the clicked View only to fit the
     * data-binding listener signature and ignores it.
     */
    public static class MineClickHandler {

        MineFragment fragment;

        public MineClickHandler(MineFragment fragment) {
            this.fragment = fragment;
        }

        public void onAvatarClick(View v) {
            // Unlike the other handlers, this goes straight to startActivityForResult with code
            // 1000, which has no branch in onActivityResult, so nothing follows the result.
            fragment.startActivityForResult(fragment.loginIntent, 1000);
        }

        public void onLoginClick(View v) {
            fragment.openLogin();
        }

        public void onClickSetting(View v) {
            fragment.openSettings();
        }

        public void onNoticeClick(View v) {
            fragment.openNotice();
        }

        public void onWalletClick(View v) {
            fragment.openWallet();
        }

        public void onWithdrawalsClick(View v) {
            fragment.openWithdrawals();
        }

        public void onOrderClick(View v) {
            fragment.openOrder();
        }

        public void onCartClick(View v) {
            fragment.openCart();
        }

        public void onGiftBoxClick(View v) {
            fragment.openGiftBox();
        }

        public void onPersonalEditClick(View v) {
            fragment.openPersonalEdit();
        }

        public void onMyWorldClick(View v) {
            fragment.openMyWorld();
        }

        public void onServiceClick(View v) {
            fragment.openService();
        }

    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentMineBinding binding;

    private User user;

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, parent, true);
        binding.setPresenter(new MineClickHandler(this));
        // Pairs with the unregister in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this);
        initBanner();
        refreshLoginState(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState(true);
    }

    // Switches between the login prompt and the user info; optionally reloads the user from the server.
    private void refreshLoginState(boolean bindUser) {
        if (!userManager.isLoggedIn()) {
            binding.loginLayout.setVisibility(View.VISIBLE);
            binding.infoLayout.setVisibility(View.GONE);
            binding.setUser(null);
        } else {
            binding.infoLayout.setVisibility(View.VISIBLE);
            binding.loginLayout.setVisibility(View.GONE);
            // bindUser has to run first, because fetchUser reads user.id from the field that
            // bindUser sets.
            bindUser();
            if (bindUser) {
                fetchUser();
            }
        }
    }

    private void bindUser() {
        user = userManager.getUser();
        binding.setUser(user);
    }

    private void fetchUser() {
        // Requests the user by the bound user's id. Retrofit on Android delivers both callbacks on
        // the main thread, so the binding can be touched directly.
        ApiHelper.getService().getUser(user.id).enqueue(new Callback<RequestResult<User>>() {
            @Override
            public void onResponse(Call<RequestResult<User>> call, Response<RequestResult<User>> response) {
                // A screen recreated meanwhile has dropped this fragment; its answer is stale.
                if (getActivity() == null) return;
                hideLoading();
                // A true result from handleResponse ends the callback before the body is read.
                if (handleResponse(response)) {
                    return;
                }
                User user = response.body().data;
                // A null payload keeps the stored user, and bindUser still binds again from
                // userManager.
                if (user != null) {
                    userManager.saveUser(user);
                }
                bindUser();
            }

            @Override
            public void onFailure(Call<RequestResult<User>> call, Throwable t) {
                if (getActivity() == null) return;
                hideLoading();
                handleError(t);
            }
        });
    }

    private void initBanner() {
        ScreenUtils.fitStatusBar(getContext(), binding.topLayout);
    }

    /**
     * This local loginIntent carries SP_KEY_TYPE 1 and is separate from the loginIntent field used
     * by the other open methods. Its code 1001 has no branch in onActivityResult.
     */
    private void openLogin() {
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        loginIntent.putExtra("SP_KEY_TYPE", 1);
        startActivityForResult(loginIntent, 1001);
    }

    private void openSettings() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    private void openNotice() {
        openWebView("notice");
    }

    private void openWallet() {
        // Logged out: starts login with code 998, which onActivityResult maps back here. Logged
        // in: opens the wallet page with the user's id in the query, e.g. wallet?userId=42.
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 998);
        } else {
            openWebView("wallet?userId=" + userManager.getUserId());
        }
    }

    private void openWithdrawals() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 997);
        } else {
            openWebView("withdrawals?userId=" + userManager.getUserId());
        }
    }

    private void openOrder() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 996);
        } else {
            openWebView("order?userId=" + userManager.getUserId());
        }
    }

    /**
     * Same gate as openWallet, with code 995 and the cart page.
     */
    private void openCart() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 995);
        } else {
            openWebView("cart?userId=" + userManager.getUserId());
        }
    }

    private void openPersonalEdit() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 994);
        } else {
            openWebView("personal/edit?userId=" + userManager.getUserId());
        }
    }

    private void openMyWorld() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 993);
        } else {
            openWebView("myWorld?userId=" + userManager.getUserId());
        }
    }

    /**
     * The gift box uses code 991, and the service uses 992. Any new gated action needs its own
     * unused code and a matching branch in onActivityResult.
     */
    private void openGiftBox() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 991);
        } else {
            openWebView("giftBox?userId=" + userManager.getUserId());
        }
    }

    /**
     * Same login gate with code 992, but a logged-in user gets only a toast, not a page.
     */
    private void openService() {
        if (!userManager.isLoggedIn()) {
            startActivityForResult(loginIntent, 992);
        } else {
            toastUtils.show("客服");
        }
    }

    // After a successful login, resume the action that required it.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled login, leaves the action undone. Each code
        // re-enters its open method, which checks login again; for example, 996 calls openOrder.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 998) {
                openWallet();
            } else if (requestCode == 997) {
                openWithdrawals();
            } else if (requestCode == 996) {
                openOrder();
            } else if (requestCode == 995) {
                openCart();
            } else if (requestCode == 994) {
                openPersonalEdit();
            } else if (requestCode == 993) {
                openMyWorld();
            } else if (requestCode == 992) {
                openService();
            } else if (requestCode == 991) {
                openGiftBox();
            }
        }
    }

    /**
     * Delivered on the main thread because it touches the binding. It accepts any IntHolder
     * whatever its value and redraws from the stored user without a server call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(IntHolder intHolder) {
        refreshLoginState(false);
    }

}
