/*
 * Shows a list with a fixed count of fifteen rows: a player header at position 0, comment rows in
 * the middle, and a blank footer at the last position. onCreateViewHolder and onBindViewHolder
 * pass straight to the public createHolder and bindHolder, so a subclass can override either one.
 * The abstract getDetailInfo supplies the presenter that is bound into the header. When the list
 * is at its top while the footer is being built, the footer's height is computed from the header's
 * current top.
 */
package app.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment;

import app.binding.ViewItemCommentBinding;
import app.binding.ViewRecyclerBlankBinding;
import app.binding.ViewVideoDetailPlayerBinding;

public abstract class BaseDetailAdapter extends RecyclerView.Adapter<BaseDetailAdapter.DetailHolder> {
    private Context context;
    private int headerHeight;
    private LinearLayoutManager layoutManager;

    /**
     * Holds exactly one of the three bindings, whichever its constructor received; the other two
     * stay null, so code must use the binding that matches the holder's view type.
     */
    static class DetailHolder extends RecyclerView.ViewHolder {
        ViewVideoDetailPlayerBinding playerBinding;
        ViewItemCommentBinding commentBinding;
        ViewRecyclerBlankBinding blankBinding;

        DetailHolder(ViewVideoDetailPlayerBinding binding) {
            super(binding.getRoot());
            playerBinding = binding;
        }

        DetailHolder(ViewItemCommentBinding binding) {
            super(binding.getRoot());
            commentBinding = binding;
        }

        DetailHolder(ViewRecyclerBlankBinding binding) {
            super(binding.getRoot());
            blankBinding = binding;
        }

        /**
         * Only comment rows show the text, because header and footer holders have a null
         * commentBinding and skip the call. The text is the count followed by a fixed string.
         */
        public void setCountText(int count) {
            if (commentBinding != null)
                commentBinding.contentView.setText(String.valueOf(count) + "\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7\u7684\uff0c\u70b9\u5f00\u770b\u5f00\u70b9\u770b\u54c8\u54c8\u54c8\u5065\u5eb7");
        }
    }

    /**
     * createHolder asks this layout manager for the first visible position when it builds the
     * footer.
     */
    public BaseDetailAdapter(Context context, LinearLayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setPlayerHeight(int height) {
        this.headerHeight = height;
    }

    // 0: player header, 2: blank footer, 1: comment rows in between
    @Override
    public int getItemViewType(int position) {
        // With the fixed count of 15, position 0 maps to 0, position 14 maps to 2, and positions 1
        // through 13 map to 1.
        return position == 0 ? 0 : (position == getItemCount() - 1 ? 2 : 1);
    }

    public DetailHolder createHolder(ViewGroup parent, int viewType) {
        DetailHolder holder;
        if (viewType == 0) {
            ViewVideoDetailPlayerBinding playerBinding = (ViewVideoDetailPlayerBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_detail_player, parent, false);
            holder = new DetailHolder(playerBinding);
        } else if (viewType == 1) {
            ViewItemCommentBinding commentBinding = (ViewItemCommentBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item_comment, parent, false);
            holder = new DetailHolder(commentBinding);
        } else {
            ViewRecyclerBlankBinding blankBinding = (ViewRecyclerBlankBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_recycler_blank, parent, false);
            // The footer height changes only while the header is the first visible item; otherwise
            // the height from the layout stays. Child 0 is taken as the header, and its top is
            // zero or negative once scrolled, so a top of -300 gives a footer of -300 + 1278 + 2 =
            // 980 pixels.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                ViewGroup.LayoutParams layoutParams = blankBinding.blankView.getLayoutParams();
                int headerBottom = parent.getChildAt(0).getTop();
                layoutParams.height = headerBottom + 1278 + 2;
                blankBinding.blankView.setLayoutParams(layoutParams);
            }
            holder = new DetailHolder(blankBinding);
        }
        return holder;
    }

    public void bindHolder(DetailHolder holder, int position) {
        // Every holder receives its position as count text, but only comment rows display it. The
        // header also receives the presenter from getDetailInfo on each bind.
        holder.setCountText(position);
        if (holder.getItemViewType() == 0) {
            holder.playerBinding.setPresenter(getDetailInfo());
        } else if (holder.getItemViewType() == 1) {
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data, so the list always has one header,
        // thirteen comment rows and one footer.
        return 15;
    }

    /**
     * Called on every header bind; the returned object becomes the player binding's presenter.
     */
    public abstract VideoDetailFragment.ItemActions getDetailInfo();
}
