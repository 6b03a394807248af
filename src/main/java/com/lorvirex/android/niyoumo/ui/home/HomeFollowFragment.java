/*
 * Shows the signed-in user's video feed as a paged list (list type 1). When that list comes back
 * empty, it swaps in a panel of suggested users the user can befriend. initView inflates the
 * layout, registers with EventBus, builds the pager and the suggestion adapter, and then wires
 * listeners. Listener wiring needs the adapter, so it runs last. Login and follow events on the
 * main thread switch between the logged-in and logged-out layouts, while like and play events
 * patch one row's counters in place.
 */
package com.lorvirex.android.niyoumo.ui.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestListResult2;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;

import app.binding.FollowFragmentBinding;
import app.binding.ViewItemHomeVideoBinding;

import app.model.FollowEvent;
import app.model.IntHolder;
import app.model.IntStringHolder;
import app.model.StringHolder;

import app.ui.HotFriendAdapter;

import app.util.ScreenUtils;
import app.util.SmartRefreshBuilder;
import app.util.SmartRefreshBuilder.SmartListDataManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFollowFragment extends BaseFragment {

    private FollowFragmentBinding binding;
    /**
     * Owns the loaded videos; the event handlers and openVideoDetail all read its getItems list.
     */
    private SmartListDataManager<Video> pager;
    /**
     * Adapter for suggested users, created at the end of setupVideoList; bindListeners sets its
     * listener, so setupVideoList must run first.
     */
    private HotFriendAdapter adapter;

    public static HomeFollowFragment newInstance() {
        Bundle args = new Bundle();
        HomeFollowFragment fragment = new HomeFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_follow, container, true);
        // The matching unregister is in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);

        setupVideoList();
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        pager.setPaused(true);
    }

    private void setupVideoList() {
        ScreenUtils.setStatusBarHeight(binding.ivHeader);
        pager = new SmartListDataManager<Video>() {
            @Override
            protected void fetchData() {
                // Requests list type 1 for the current user with both coordinates 0; the page
                // number comes from the pager, and createCallback hands the result back to it.
                ApiHelper.getService().videoList(userManager.getUserId(), 1, 0, 0, getNextPage()).enqueue(createCallback());
            }

            @Override
            protected void bindViewHolder(@NonNull Video data, @NonNull ViewDataBinding baseBinding, int position) {
                ViewItemHomeVideoBinding binding = (ViewItemHomeVideoBinding) baseBinding;
                binding.setVideo(data);
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the index this row was bound at; openVideoDetail sends it
                        // with the whole list so the detail screen opens at that item.
                        openVideoDetail(position);
                    }
                });
            }

            @Override
            protected ViewDataBinding createViewHolder(ViewGroup parent, int viewType) {
                return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_item_home_video, parent, false);
            }

            @Override
            protected void onLoaded() {
                super.onLoaded();

                // An empty result (getTotal 0) triggers the suggested-user request so the no-data
                // panel has users to offer.
                if(getTotal() == 0) {
                    loadHotFriends();
                }

                // The list and no-data panel swap on whether any video arrived, while the login
                // prompt is hidden and the suggestion block shown in both cases.
                binding.smartLayout.setVisibility(getTotal() == 0 ? View.GONE : View.VISIBLE);
                binding.rlNoData.setVisibility(getTotal() == 0 ? View.VISIBLE : View.GONE);
                binding.tvNoLogin.setVisibility(View.GONE);
                binding.llRecommend.setVisibility(View.VISIBLE);
            }
        };
        SmartRefreshBuilder.create().setRefreshLayout(binding.smartLayout)
                .setRecyclerView(binding.rcVideo).setDataManager(pager).build();

        // The first layout follows the current login state; only the logged-in path calls
        // pager.endRefreshDelayed.
        if(userManager.isLoggedIn()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }

        binding.lvRecommend.setAdapter(adapter = new HotFriendAdapter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(IntHolder event) {
        // value 1 selects the logged-in layout; any other value selects the logged-out one.
        if(event.value == 1) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followEvent(FollowEvent event) {
        // A follow change reaches the pager only for a logged-in user; when logged out the hidden
        // list is left alone.
        if(userManager.isLoggedIn()) {
            pager.endRefreshDelayed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(IntStringHolder event) {
        String id = event.text;
        // Linear scan for the first loaded video with this id; number 1 adds a like and any other
        // number removes one, so a goodNums of 5 becomes 6 or 4. If no loaded video matches,
        // nothing changes.
        for(int i=0; i<pager.getItems().size(); i++) {
            Video video = pager.getItems().get(i);
            if(video.id.equals(id)) {
                if(event.number == 1) {
                    video.goodNums ++;
                } else {
                    video.goodNums --;
                }
                pager.notifyItemChangedAt(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(StringHolder event) {
        String id = event.text;
        // Same scan as likeEvent; each event raises a matching video's clickNums by exactly one
        // and rebinds only that row.
        for(int i=0; i<pager.getItems().size(); i++) {
            Video video = pager.getItems().get(i);
            if(video.id.equals(id)) {
                video.clickNums ++;
                pager.notifyItemChangedAt(i);
                break;
            }
        }
    }

    private void showLoggedIn() {
        binding.smartLayout.setVisibility(View.VISIBLE);
        binding.rlNoData.setVisibility(View.GONE);
        pager.endRefreshDelayed();
    }

    private void showLoggedOut() {
        // Logging out shows the login prompt and hides the suggestion block; onLoaded reverses
        // both after the next fetch.
        binding.smartLayout.setVisibility(View.GONE);
        binding.rlNoData.setVisibility(View.VISIBLE);
        binding.tvNoLogin.setVisibility(View.VISIBLE);
        binding.llRecommend.setVisibility(View.GONE);
    }

    private void bindListeners() {
        adapter.setOnGiveFriendListener(new HotFriendAdapter.OnGiveFriendListener() {
            @Override
            public void onGiveFriend(String fuserId) {
                giveFriend(fuserId);
            }
        });

        binding.relContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ContactActivity.class));
            }
        });
    }

    private void loadHotFriends() {
        ApiHelper.getService().hotFriend(userManager.getUserId()).enqueue(new Callback<RequestListResult2<User>>() {
            @Override
            public void onResponse(Call<RequestListResult2<User>> call, Response<RequestListResult2<User>> response) {
                // When handleResponse returns true the callback stops; otherwise the body's data
                // list replaces the adapter's contents and the whole list is redrawn.
                if(handleResponse(response)) return;
                ArrayList<User> data = response.body().data;
                adapter.setData(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<RequestListResult2<User>> call, Throwable t) {
                handleError(t);
            }
        });
    }

    private void giveFriend(String fuserId) {
        // Taps arriving while isLoading reports true are ignored; showLoading runs before the
        // request is queued.
        if(!isLoading()) {
            showLoading();
            ApiHelper.getService().giveFriend(userManager.getUserId(), fuserId).enqueue(new Callback<RequestResult<Integer>>() {
                @Override
                public void onResponse(Call<RequestResult<Integer>> call, Response<RequestResult<Integer>> response) {
                    // hideLoading comes first in both callbacks, so the indicator clears whether
                    // the server accepts, rejects or the call fails.
                    hideLoading();
                    if (handleResponse(response)) return;
                    // A successful befriend makes the same pager call as a follow event.
                    pager.endRefreshDelayed();
                }

                @Override
                public void onFailure(Call<RequestResult<Integer>> call, Throwable t) {
                    hideLoading();
                    handleError(t);
                }
            });
        }
    }

    private void openVideoDetail(int position) {
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        intent.putExtra("SP_KEY_VALUE", position);
        // The cast needs the runtime list from getItems to be Serializable, or it throws
        // ClassCastException before the activity starts.
        intent.putExtra("SP_KEY_VIDEO_LIST", (Serializable) pager.getItems());
        startActivity(intent);
    }
}
