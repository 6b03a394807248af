/*
 * One page of VideoDetailActivity2: a fragment that receives its page index through its arguments.
 * It shows a vertical RecyclerView, snapped by PagingScrollHelper, with a BaseDetailAdapter whose
 * item actions come from ItemActions. newInstance stores the index under SP_KEY_VALUE and onCreate
 * reads it back. initView sets up the list and passes that index to setPlayerHeight.
 */
package com.lorvirex.android.niyoumo.ui.video;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.BaseFragment;
import com.lorvirex.android.niyoumo.view.PagingScrollHelper;

import app.binding.FragmentVideoDetailBinding;

import app.ui.BaseDetailAdapter;

public class VideoDetailFragment extends BaseFragment {

    private int position;
    private FragmentVideoDetailBinding binding;
    private LinearLayoutManager layoutManager;
    private BaseDetailAdapter adapter;

    private PagingScrollHelper pagingHelper = new PagingScrollHelper();

    /**
     * The index travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, unlike a constructor parameter.
     */
    public static VideoDetailFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("SP_KEY_VALUE", position);
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, position stays 0.
            position = getArguments().getInt("SP_KEY_VALUE");
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_detail, container, true);

        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // getDetailInfo returns a new ItemActions on each call.
        adapter = new BaseDetailAdapter(getContext(), layoutManager) {
            @Override
            public ItemActions getDetailInfo() {
                return new ItemActions();
            }
        };
        binding.recyclerView.setAdapter(adapter);
        pagingHelper.attachToRecyclerView(binding.recyclerView);
        // The page index is passed to setPlayerHeight unchanged.
        adapter.setPlayerHeight(position);
    }

    /**
     * Instances are handed to the adapter through getDetailInfo.
     */
    public class ItemActions {
        public void onPlayClick(View view) {

        }

        public void onFullscreenClick(View view) {

        }

        public void onMuteClick(View view) {

        }

        public void onShareClick(View view) {

        }
    }

}
