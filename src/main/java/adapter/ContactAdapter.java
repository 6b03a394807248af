/*
 * Shows users in a RecyclerView, one view_item_home_recommend row each, and reports taps on a
 * row's follow button to a listener. setData fills the single list, and getItemCount and
 * onBindViewHolder read it by position. The click handler passes the bound user's id out unless
 * that user is already loved.
 */
package adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ViewItemHomeRecommendBinding;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts who use the app: the ones not followed yet first, each with an "add friend"
 * button, then the followed ones.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    /**
     * Receives the id of the user whose follow button was tapped.
     */
    public interface OnAddFriendListener {
        void onAddFriend(String targetId);
    }

    private final List<User> users = new ArrayList<>();
    private OnAddFriendListener listener;

    /**
     * Replaces the list with registered users first and loved users after, so loved rows start at
     * registered.size(); for example, 3 registered and 2 loved put the loved rows at 3 and 4.
     * Neither list may be null, since addAll would throw.
     */
    public void setData(List<User> registered, List<User> loved) {
        users.clear();
        users.addAll(registered);
        users.addAll(loved);
    }

    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.listener = listener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewItemHomeRecommendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_item_home_recommend, parent, false);
        return new ContactHolder(binding);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        final User user = users.get(position);
        holder.binding.setUser(user);
        // Every row is bound as not followed, whatever the user's own state; the loved check sits
        // in the click handler instead.
        holder.binding.setFollowed(false);
        // Applies the bindings now so a recycled row shows this user before it is drawn.
        holder.binding.executePendingBindings();
        holder.binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, and taps on a loved user do nothing.
                if (listener != null && !user.isLove()) {
                    listener.onAddFriend(user.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final ViewItemHomeRecommendBinding binding;

        ContactHolder(ViewItemHomeRecommendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
