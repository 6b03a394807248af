/*
 * Lists videos near the user. A location client produces one fix, which sets the coordinates used
 * by list type 3, triggers the pager and uploads the position for a logged-in user. awaitingFix
 * gates the listener so only the first usable callback after each start or login is taken, and the
 * client is stopped once it is. The client is rebuilt on every onStart and stopped in onDestroy,
 * while EventBus registration and the pager's pause follow the view. Like and play events patch
 * rows in place.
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

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestResult;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;

import app.binding.FragmentNearBinding;
import app.binding.ViewItemHomeVideoBinding;

import app.model.IntHolder;
import app.model.IntStringHolder;
import app.model.StringHolder;

import app.util.ScreenUtils;
import app.util.SmartRefreshBuilder;
import app.util.SmartRefreshBuilder.SmartListDataManager;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearFragment extends BaseFragment {

    private FragmentNearBinding binding;
    private SmartListDataManager<Video> pager;
    private LocationClient locationClient;
    /**
     * One listener instance, registered on every client that onStart builds.
     */
    private NearLocationListener locationListener = new NearLocationListener();
    /**
     * Both start at 0.0 and only the listener writes them, so any fetch before the first fix sends
     * 0, 0.
     */
    private double longitude, latitude;
    /**
     * True means the next non-null location is taken; the listener clears it and a login sets it
     * again.
     */
    private boolean awaitingFix = true;

    public static NearFragment newInstance() {
        Bundle args = new Bundle();
        NearFragment fragment = new NearFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_near, container, true);
        setupVideoList();

        EventBus.getDefault().register(this);
    }

    private void setupVideoList() {
        ScreenUtils.setStatusBarHeight(binding.headerImage);
        pager = new SmartListDataManager<Video>() {
            @Override
            protected void fetchData() {
                // List type 3 sends the longitude and latitude of the last fix taken.
                ApiHelper.getService().videoList(userManager.getUserId(), 3, longitude, latitude, getNextPage()).enqueue(createCallback());
            }

            @Override
            protected void bindViewHolder(@NonNull Video data, @NonNull ViewDataBinding baseBinding, int position) {
                ViewItemHomeVideoBinding binding = (ViewItemHomeVideoBinding) baseBinding;
                binding.setVideo(data);
                // The distance view is made visible on each row here.
                binding.distanceView.setVisibility(View.VISIBLE);

                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                // An empty result shows the empty text and header image; any videos hide both.
                binding.emptyText.setVisibility(getTotal() == 0 ? View.VISIBLE : View.GONE);
                binding.headerImage.setVisibility(getTotal() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        SmartRefreshBuilder.create().setRecyclerView(binding.recyclerView)
                .setRefreshLayout(binding.refreshLayout).setDataManager(pager).build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each onStart builds a fresh client bound to the same listener instance; the one it
        // replaces is stopped first.
        if (locationClient != null)
            locationClient.stop();
        locationClient = new LocationClient(getContext());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        // Scan span 300000 with GPS on and bd09ll coordinates; the listener stops the client after
        // the first fix it takes.
        option.setScanSpan(300000);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(IntHolder event) {
        if(event.value == 1) {
            // A login re-arms the gate and restarts the client so the new user's position is
            // fetched and uploaded; any other value changes nothing.
            awaitingFix = true;
            locationClient.start();
        }
    }

    private void uploadPosition() {
        // Nothing is sent unless a user is logged in.
        if(!userManager.isLoggedIn() || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            return;
        }

        ApiHelper.getService().updatePosition(userManager.getUserId(), longitude, latitude).enqueue(new Callback<RequestResult<Object>>() {
            @Override
            public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
            }

            @Override
            public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                // Only failures are reported; a successful response is ignored.
                handleError(t);
            }
        });
    }

    private void openVideoDetail(int position) {
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        intent.putExtra("SP_KEY_VALUE", position);
        // The cast needs the runtime list from getItems to be Serializable, or it throws
        // ClassCastException.
        intent.putExtra("SP_KEY_VIDEO_LIST", (Serializable) pager.getItems());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the client from the last onStart when the fragment itself is destroyed, which can
        // be later than its view.
        locationClient.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager.setPaused(true);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(IntStringHolder event) {
        String id = event.text;
        for(int i=0; i<pager.getItems().size(); i++) {
            Video video = pager.getItems().get(i);
            // A matching video gains one like for number 1 and loses one otherwise, so 5 becomes 6
            // or 4; only that row is rebound.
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
        for(int i=0; i<pager.getItems().size(); i++) {
            Video video = pager.getItems().get(i);
            if(video.id.equals(id)) {
                // Each event raises a matching video's clickNums by exactly one.
                video.clickNums ++;
                pager.notifyItemChangedAt(i);
                break;
            }
        }
    }

    private class NearLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored and leaves awaitingFix set, so the next callback is still
            // taken.
            if(location == null) {
                return;
            }

            if(awaitingFix) {
                awaitingFix = false;
                // Clearing the flag and stopping the client make later callbacks from this start
                // ignored; the coordinates are stored before the pager call and uploadPosition,
                // which sends them.
                locationClient.stop();

                latitude = location.getLatitude();
                longitude = location.getLongitude();

                pager.endRefreshDelayed();
                uploadPosition();
            }
        }
    }
}
