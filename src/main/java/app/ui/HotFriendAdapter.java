/*
 * Lists users in a ListView with view_item_home_recommend rows and sends the id of a tapped,
 * not-loved user to the listener. setData fills the list, and getView binds each row and replaces
 * its click handler.
 */
package app.ui;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.binding.ViewItemHomeRecommendBinding;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.User;

import java.util.ArrayList;

/**
 * The hot users the follow feed suggests when it is empty, each with a follow button.
 */
public class HotFriendAdapter extends BaseAdapter {

    public interface OnGiveFriendListener {
        void onGiveFriend(String fuserId);
    }

    private final ArrayList<User> users = new ArrayList<>();
    private OnGiveFriendListener listener;

    /**
     * A null list leaves the adapter empty rather than throwing.
     */
    public void setData(ArrayList<User> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
    }

    public void setOnGiveFriendListener(OnGiveFriendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItemHomeRecommendBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_home_recommend, parent, false);
            convertView = binding.getRoot();
            // The binding rides in the view tag, so recycled rows skip inflation.
            convertView.setTag(binding);
        } else {
            binding = (ViewItemHomeRecommendBinding) convertView.getTag();
        }
        final User user = getItem(position);
        binding.setUser(user);
        // Rows always show the unfollowed state.
        binding.setFollowed(false);
        binding.executePendingBindings();
        // A new listener is set on each bind, so a recycled row's button acts for its current
        // user, not the one it showed before.
        binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no listener is set or when the user is loved.
                if (listener != null && !user.isLove()) {
                    listener.onGiveFriend(user.id);
                }
            }
        });
        return convertView;
    }
}
