/*
 * Shows a paged video list of type 2 for the current user, where tapping a row opens the video
 * detail screen at that position. SmartRefreshBuilder ties the pager to the refresh layout and
 * recycler view, and finishRefreshDelayed is called on the built result straight away. Like and
 * play events update a matching row's counters in place until onDestroyView unregisters and pauses
 * the pager.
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
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;

import app.binding.FragmentRecommendBinding;
import app.binding.ViewItemHomeVideoBinding;

import app.model.IntStringHolder;
import app.model.StringHolder;

import app.util.SmartRefreshBuilder;
import app.util.SmartRefreshBuilder.SmartListDataManager;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment {

    private FragmentRecommendBinding binding;
    private SmartListDataManager<Video> pager;

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend, container, true);
        EventBus.getDefault().register(this);

        pager = new SmartListDataManager<Video>() {
            @Override
            protected void fetchData() {
                // Type 2 with both coordinates 0; the page number comes from the pager, and
                // createCallback returns the result to it.
                ApiHelper.getService().videoList(userManager.getUserId(), 2, 0, 0, getNextPage()).enqueue(createCallback());
            }

            @Override
            protected void bindViewHolder(@NonNull Video data, @NonNull ViewDataBinding baseBinding, int position) {
                ViewItemHomeVideoBinding binding = (ViewItemHomeVideoBinding) baseBinding;
                binding.setVideo(data);
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the index this row was bound at, sent with the whole list so
                        // the detail screen starts there.
                        openVideoDetail(position);
                    }
                });
            }

            @Override
            protected ViewDataBinding createViewHolder(ViewGroup parent, int viewType) {
                return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_item_home_video, parent, false);
            }
        };
        // finishRefreshDelayed is chained on the builder's result, so it runs once as soon as the
        // view is set up.
        SmartRefreshBuilder.create().setRefreshLayout(binding.refreshLayout)
                .setRecyclerView(binding.recyclerView).setDataManager(pager).build().finishRefreshDelayed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pausing the pager and unregistering together stop events from reaching the list once the
        // view is gone.
        pager.setPaused(true);
        EventBus.getDefault().unregister(this);
    }

    private void openVideoDetail(int position) {
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        intent.putExtra("SP_KEY_VALUE", position);
        // The cast needs the runtime list from getItems to be Serializable, or it throws
        // ClassCastException.
        intent.putExtra("SP_KEY_VIDEO_LIST", (Serializable) pager.getItems());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void likeEvent(IntStringHolder event) {
        String id = event.text;
        // Linear scan for the first video with this id; number 1 adds a like and any other number
        // removes one, so 5 becomes 6 or 4. If nothing matches, nothing changes.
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
        // Same scan as likeEvent; each event raises a matching video's clickNums by one and
        // rebinds only that row.
        for(int i=0; i<pager.getItems().size(); i++) {
            Video video = pager.getItems().get(i);
            if(video.id.equals(id)) {
                video.clickNums ++;
                pager.notifyItemChangedAt(i);
                break;
            }
        }
    }

}
