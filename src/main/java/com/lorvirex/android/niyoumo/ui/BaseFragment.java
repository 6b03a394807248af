/*
 * Gives fragments a shared shell. onCreateView inflates a base layout, creates a toast helper,
 * fetches the user DAO singleton and builds a login intent, then hands the layout's frame
 * container to the subclass's initView. setUserVisibleHint keeps userVisible in step with
 * visibility and calls onVisible or onHidden; by default onVisible runs loadData. The loading,
 * response and error helpers forward to the host BaseActivity and to ApiHelper, so they need the
 * fragment to be attached to a BaseActivity when they are called.
 */
package com.lorvirex.android.niyoumo.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.ui.login.LoginActivity;

import app.binding.FragmentBaseBinding;

import app.user.UserDao;

import app.util.DensityUtil;
import app.util.ToastUtils;

import retrofit2.Response;

public abstract class BaseFragment extends Fragment {

    private FragmentBaseBinding binding;

    protected ToastUtils toastUtils;

    protected UserDao userManager;

    protected Intent loginIntent;

    protected boolean userVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the root view is returned and the container adds it
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false);
        // toastUtils, userManager and loginIntent are set before initView runs, so a subclass may
        // use them there; calling initView earlier would leave them null.
        toastUtils = new ToastUtils(binding.flContainer);
        userManager = UserDao.getInstance();
        loginIntent = new Intent(getContext(), LoginActivity.class);
        // Subclass content goes into flContainer and is inflated with the activity's inflater, not
        // the one passed in.
        initView(LayoutInflater.from(getActivity()), binding.flContainer, savedInstanceState);
        // The view returned by super is discarded; only the base layout's root is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return binding.getRoot();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, and userVisible is set before the callback
        // runs, so onVisible and onHidden see the new value.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onHidden();
        }
    }

    /**
     * 初始化View
     */
    protected abstract void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    /**
     * 可见
     */
    public void onVisible() {
        // Data reloads each time the fragment becomes visible; a subclass that overrides onVisible
        // without calling super loses this.
        loadData();
    }

    /**
     * 隐藏
     */
    public void onHidden() {
    }

    /**
     * Casting the host activity throws ClassCastException if it is not a BaseActivity; the same
     * holds for hideLoading and isLoading.
     */
    protected void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    protected void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    protected boolean isLoading() {
        return ((BaseActivity)getActivity()).isLoading();
    }

    protected boolean handleResponse(Response response) {
        return ApiHelper.handleResponse(getContext(), response);
    }

    protected boolean handleResponseWithMessage(Response response, String message) {
        return ApiHelper.handleResponse(getContext(), response, 0, message);
    }

    protected void handleError(Throwable error) {
        ApiHelper.showError(getContext(), error);
    }

    protected boolean isNetworkConnected() {
        return DensityUtil.isNetworkConnected(getActivity());
    }

    protected void openWebView(String url){
        Intent intent = new Intent(getContext(), WebViewNoTitleActivity.class);
        // The path is appended after the hash route, so "user" becomes "web/index.html#/user";
        // WebViewNoTitleActivity turns this into a full URL with ApiHelper.resolveUrl.
        intent.putExtra("SP_KEY_WEB_VIEW_URL", "web/index.html#/"+url);
        startActivity(intent);
    }

}
