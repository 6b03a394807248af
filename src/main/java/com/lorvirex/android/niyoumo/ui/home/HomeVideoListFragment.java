/*
 * Shows one category's videos as a pull-to-refresh list and opens a detail screen when a video is
 * tapped. newInstance stores the category id in the arguments bundle, and onCreate reads it back.
 * initView inflates the layout and then wires the list. The list's data manager fetches pages from
 * the API and binds each video to an item layout. Each item's click sends the tapped position and
 * the whole loaded list to the detail activity.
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

import app.binding.FragmentVideoBinding;
import app.binding.ViewItemHomeVideoBinding;
import app.util.SmartRefreshBuilder;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailActivity;

import java.io.Serializable;

public class HomeVideoListFragment extends BaseFragment {

    private String videoTypeId;

    private FragmentVideoBinding binding;
    private SmartRefreshBuilder.SmartListDataManager<Video> listAdapter;

    public HomeVideoListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HomeVideoListFragment.
     */
    public static HomeVideoListFragment newInstance(String videoTypeId) {
        // The id travels in the arguments bundle, so it is restored when the system recreates the
        // fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putString("videoTypeId", videoTypeId);

        HomeVideoListFragment fragment = new HomeVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; videoTypeId then
        // stays null and is passed as null to the request.
        if (getArguments() != null) {
            videoTypeId = getArguments().getString("videoTypeId");
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        // With attachToRoot true, the inflated layout is added to the container straight away.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, true);
        // This must run after inflation, because the builder reads refreshLayout and recyclerView
        // from the binding.
        setupList();

    }

    private void setupList() {
        listAdapter = new SmartRefreshBuilder.SmartListDataManager<Video>() {

            @Override
            protected void fetchData() {

                // The request is built from the category id, the current user id and the manager's
                // next page number, and enqueue runs it asynchronously.
                ApiHelper.getService().videoListByType(videoTypeId, userManager.getUserId(), getNextPage())
                        .enqueue(createCallback());
            }

            @Override
            protected void bindViewHolder(@NonNull final Video video, @NonNull ViewDataBinding binding, final int position) {
                ViewItemHomeVideoBinding itemBinding = (ViewItemHomeVideoBinding) binding;

                itemBinding.setVideo(video);

                // The position is captured when the item is bound and is later used as an index
                // into the loaded items.
                itemBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openVideoDetail(position);
                    }
                });
            }

            @Override
            protected ViewDataBinding createViewHolder(ViewGroup parent, int itemType) {
                // With attachToRoot false, the RecyclerView attaches the item view itself.
                return  DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_item_home_video, parent, false);
            }

            @Override
            protected void onLoaded() {
                super.onLoaded();

                if (getTotal() == 0) {
                }
            }
        };

        // The builder ties the refresh layout, the recycler view and the data manager together,
        // and finishRefreshDelayed is called on what build returns.
        SmartRefreshBuilder.create()
                .setRefreshLayout(binding.refreshLayout)
                .setRecyclerView(binding.recyclerView)
                .setDataManager(listAdapter)
                .build()
                .finishRefreshDelayed();
    }

    private void openVideoDetail(int position) {
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        // The detail screen gets both the index and the full list, so it can start at the tapped
        // video; the cast throws ClassCastException if the list from getItems is not Serializable.
        intent.putExtra("SP_KEY_VALUE", position);
        intent.putExtra("SP_KEY_VIDEO_LIST", (Serializable) listAdapter.getItems());
        startActivity(intent);
    }

}
