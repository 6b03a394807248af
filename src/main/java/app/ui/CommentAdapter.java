/*
 * Backs a ListView with one growing comment list and the paging state a loader needs. After each
 * page request the caller passes the result to updateState and the items to setComments or
 * appendComments. hasMore and getNextPage then steer the next request, and clearComments starts
 * over.
 */
package app.ui;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.binding.ViewItemComment2Binding;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Comment;
import com.lorvirex.android.niyoumo.model.ListResult;

import java.util.ArrayList;

/**
 * A video's comments, page by page, in view_item_comment2 rows. page is -1 until a page is loaded,
 * so the first page asked for is 0; more pages exist while fewer than count are loaded.
 */
public class CommentAdapter extends BaseAdapter {
    private final ArrayList<Comment> comments = new ArrayList<>();
    private int page = -1;
    private int count;

    /**
     * Copies only the page number and the total; the items are added separately.
     */
    public void updateState(ListResult<Comment> result) {
        page = result.page;
        count = result.count;
    }

    /**
     * Example: count 25 with 20 loaded means more remain; after clearComments, 0 < 0 is false.
     */
    public boolean hasMore() {
        return comments.size() < count;
    }

    public int getNextPage() {
        return page + 1;
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> list) {
        comments.clear();
        appendComments(list);
    }

    public void appendComments(ArrayList<Comment> list) {
        comments.addAll(list);
        notifyDataSetChanged();
    }

    public void clearComments() {
        comments.clear();
        page = -1;
        count = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItemComment2Binding binding;
        // A new row stores its binding as the view tag and a recycled row reads it back, which
        // saves an inflate per row.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_comment2, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ViewItemComment2Binding) convertView.getTag();
        }
        binding.setComment(getItem(position));
        // Binds at once so the row has its text before the ListView measures it.
        binding.executePendingBindings();
        return convertView;
    }
}
