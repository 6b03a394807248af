/*
 * Shows a fixed set of cover image files in a RecyclerView and tracks which index is chosen. The
 * files are read once from ImageCacheManager when the adapter is built. onBindViewHolder loads
 * each file into its row with Picasso and shows the border only on selectedIndex. A tap moves
 * selectedIndex, rebinds the old and new rows and reports the choice to the listener.
 */
package app.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ViewItemCoverBinding;
import app.util.ImageCacheManager;

import com.lorvirex.android.niyoumo.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The cover frames of the video being published, in ImageCacheManager's order, the chosen one
 * bordered. Tapping one chooses it.
 */
public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverHolder> {

    public interface CoverSelectListener {
        void onCoverSelected(int coverIndex, File coverFile);
    }

    private final Context context;
    private final File[] covers;
    /**
     * Starts at 0, so the first cover is bordered until setSelectedIndex runs; the value is read
     * on each bind.
     */
    private int selectedIndex;
    private CoverSelectListener listener;

    public CoverAdapter(Context context) {
        this.context = context;
        this.covers = ImageCacheManager.getInstance(context).getCachedImages();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setListener(CoverSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewItemCoverBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item_cover, parent, false);
        return new CoverHolder(binding);
    }

    @Override
    public void onBindViewHolder(final CoverHolder holder, int position) {
        Picasso.with(context).load(covers[position]).into(holder.binding.coverImage);
        // INVISIBLE rather than GONE keeps the border's space, so rows don't change size when the
        // choice moves.
        holder.binding.border.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time instead of capturing it, since the holder may
                // have been rebound to another row; NO_POSITION during an update is ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selectedIndex;
                selectedIndex = index;
                // Both rows rebind so the border moves: with 2 chosen, tapping 5 redraws rows 2
                // and 5.
                notifyItemChanged(previous);
                notifyItemChanged(index);
                if (listener != null) {
                    listener.onCoverSelected(index, covers[index]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return covers.length;
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        final ViewItemCoverBinding binding;

        CoverHolder(ViewItemCoverBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
