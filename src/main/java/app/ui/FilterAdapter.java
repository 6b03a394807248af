/*
 * Lists filter items, each shown as an icon and a label, with one item selected at a time.
 * onBindViewHolder marks the row at selectedIndex as selected and remembers its holder. A click
 * clears that remembered holder, moves selectedIndex, reports the item to the listener and rebinds
 * only the clicked row so that it shows as selected.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.view.CircularImageView;

import model.FilterItem;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<FilterItem> items;
    private FilterSelectListener listener;
    /**
     * Starts at the first item. bindHolder resets it to 0 whenever the list has shrunk below it.
     */
    private int selectedIndex = 0;
    /**
     * The holder last bound at selectedIndex; onClick clears its selected state directly instead
     * of rebinding that row.
     */
    private FilterViewHolder selectedHolder;

    public void setOnItemSelectedListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public FilterAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        FilterItem data = items.get(position);
        // For example, with 3 items and selectedIndex 5, the selection falls back to position 0.
        selectedIndex = selectedIndex >= items.size() ? 0 : selectedIndex;
        viewHolder.icon.setSelected(selectedIndex == position);
        viewHolder.label.setSelected(selectedIndex == position);
        if (selectedIndex == position)
            selectedHolder = viewHolder;
        viewHolder.label.setText(data.getName());
        viewHolder.icon.setImageResource(data.getIconRes());
        // The holder is stored as the tag so the one shared click handler can get the row's
        // current adapter position.
        viewHolder.itemView.setTag(holder);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while no listener is set. Clicking the item that is already selected
        // also changes nothing, as does clicking before any holder has been bound at
        // selectedIndex.
        if (listener != null) {
            FilterViewHolder holder = (FilterViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            if (selectedIndex != position && selectedHolder != null) {
                selectedHolder.icon.setSelected(false);
                selectedHolder.label.setSelected(false);
                selectedIndex = position;
                listener.onItemSelected(items.get(position));
                // Only the clicked row is rebound; the old row was already reset above through
                // selectedHolder.
                notifyItemChanged(position);
            }
        }
    }

    public interface FilterSelectListener {
        void onItemSelected(FilterItem filterItem);
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        CircularImageView icon;

        public FilterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.resource_image_view);
            label = itemView.findViewById(R.id.resource_name);
        }
    }
}
