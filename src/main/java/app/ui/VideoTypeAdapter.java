/*
 * ListView adapter for VideoType rows with a single selection made by tapping. selectedIndex -1
 * means nothing is selected. Each tap stores its position and redraws every row, so only the
 * tapped row is bound as selected.
 */
package app.ui;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.VideoType;

import app.binding.ViewItemVideoTypeBinding;

import java.util.ArrayList;

public class VideoTypeAdapter extends BaseAdapter {

    private ArrayList<VideoType> types;

    /**
     * -1 means no selection; otherwise it is a position in the current types list.
     */
    private int selectedIndex = -1;

    public void setTypes(ArrayList<VideoType> types) {
        this.types = types;
        // A choice made in the old list does not carry over to the new one.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public VideoType getSelectedType() {
        // No selection yields null; otherwise the stored index is looked up in the current list.
        return selectedIndex == -1 ? null : types.get(selectedIndex);
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    public VideoType getType(int position) {
        return types.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItemVideoTypeBinding binding;
        if (convertView == null) {
            binding = (ViewItemVideoTypeBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                    , R.layout.view_item_video_type, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ViewItemVideoTypeBinding) convertView.getTag();
        }
        binding.setVideoType(getType(position));
        // The selected flag is recomputed on every bind, so a recycled view never keeps another
        // row's highlight.
        binding.setSelected(Boolean.valueOf(selectedIndex == position));

        // Replaced on each bind so the captured position matches the row this recycled view now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Rebinding every row also removes the highlight from the previously selected one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
