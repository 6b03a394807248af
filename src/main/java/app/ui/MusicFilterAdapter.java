/*
 * RecyclerView adapter for a list of Music filters with one selected item. An item with an empty
 * id is a "none" entry with a built-in image and no download icon. Tapping an available item (no
 * id, or already on disk) moves the selection and reports it to the listener. Tapping a track that
 * is not on disk instead starts a background download into the mp3 folder under the storage root,
 * shows a spinner, and on success marks the track as existing and rebinds its row. That tap does
 * not change the selection; the downloading set stops repeat taps from starting a second download.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Music;
import com.lorvirex.android.niyoumo.view.CircularImageView;
import com.squareup.picasso.Picasso;

import app.util.FileUtils2;
import app.util.StorageUtils;
import app.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MusicFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<Music> musics;
    private OnFilterSelectListener listener;
    /**
     * Holder last bound at the selected position. onClick uses it to clear the old highlight
     * directly; until that row is bound it stays null and taps are ignored.
     */
    private FilterViewHolder selectedHolder;
    /**
     * Starts at 0, so the first item is selected by default.
     */
    private int selectedPosition = 0;
    private Animation loadingAnimation;
    /**
     * Tracks whose download is running, so a second tap starts no second download to the same file.
     */
    private final Set<Music> downloading = Collections.synchronizedSet(new HashSet<Music>());

    public MusicFilterAdapter(Context context, ArrayList<Music> musics) {
        this.context = context;
        this.musics = musics;

        // One animation instance shared by every row's loading view.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        loadingAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        Music music = musics.get(position);
        // Resets the selection to the first item when it lies beyond the last item.
        if (selectedPosition >= musics.size())
            selectedPosition = 0;
        // Both image and name take the selected state, so the row's selected styling can apply to
        // each.
        filterViewHolder.imageView.setSelected(selectedPosition == position);
        filterViewHolder.nameView.setSelected(selectedPosition == position);
        if (selectedPosition == position)
            selectedHolder = filterViewHolder;

        if (!TextUtils.isEmpty(music.id)) {
            Picasso.with(context).load(music.img).into(filterViewHolder.imageView);
            // The download icon shows only for a real track that is not yet on disk.
            filterViewHolder.downloadView.setVisibility(music.isExist ? View.GONE : View.VISIBLE);
        } else {
            filterViewHolder.imageView.setImageResource(R.drawable.m_filter_none);
            filterViewHolder.downloadView.setVisibility(View.GONE);
        }
        filterViewHolder.nameView.setText(music.name);
        // The holder is stored as the tag so the single shared onClick can tell which row was
        // tapped.
        filterViewHolder.itemView.setTag(holder);
        filterViewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return musics == null ? 0 : musics.size();
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps do nothing at all, neither selection nor download.
        if (listener == null) return;
        final FilterViewHolder holder = (FilterViewHolder) view.getTag();
        final int position = holder.getAdapterPosition();
        // Tapping the row that is already selected does nothing, and so does any tap before the
        // selected row has been bound.
        if (selectedPosition == position || selectedHolder == null)
            return;
        final Music music = musics.get(position);

        if (TextUtils.isEmpty(music.id) || music.isExist) {
            // The old row is un-highlighted in place; the new row gets its highlight when
            // notifyItemChanged rebinds it with a matching selectedPosition.
            selectedHolder.imageView.setSelected(false);
            selectedHolder.nameView.setSelected(false);
            selectedPosition = position;
            listener.onFilterSelected(musics.get(position));
            notifyItemChanged(position);
        } else if (downloading.add(music)) {
            // the track is not on disk yet and not being downloaded: download it first
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The file name comes from the music data, so the canonical destination is
                    // checked to lie inside the mp3 folder. For example, a name containing "../"
                    // resolves outside it and is refused with a toast.
                    File mp3Dir = new File(StorageUtils.getStorageRoot(context).getPath() + "/mp3");
                    File dest = new File(StorageUtils.getStorageRoot(context).getPath() + "/mp3/" + music.name + ".mp3");
                    if (!isInsideDir(mp3Dir, dest)) {
                        // The track leaves the downloading set on every exit path, so a later tap
                        // can try again.
                        downloading.remove(music);
                        ToastUtils.show(context, "下载失败");
                        return;
                    }
                    // mkdir creates only the mp3 folder itself, not any missing parent above it.
                    if (!dest.getParentFile().exists())
                        dest.getParentFile().mkdir();
                    // This code runs on a worker thread, so setLoading posts each visibility
                    // change to the view's own thread.
                    setLoading(holder.loadingView, View.VISIBLE);
                    setLoading(holder.downloadView, View.GONE);
                    // Blocks this worker thread until the download finishes and reports success as
                    // a boolean.
                    boolean result = FileUtils2.downloadFile(music.url, dest);
                    if (result) {
                        music.isExist = true;
                        music.path = dest.getPath();
                        // notifyItemChanged must run on the main thread. The rebind then hides the
                        // download icon, because isExist is now true; the position is the one
                        // captured at tap time.
                        holder.loadingView.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(position);
                            }
                        });
                    } else {
                        ToastUtils.show(context, "下载失败");
                        setLoading(holder.downloadView, View.VISIBLE);
                    }
                    setLoading(holder.loadingView, View.GONE);
                    downloading.remove(music);
                }
            }).start();
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling with the same prefix from matching: with dir
            // /s/mp3 the base is "/s/mp3/", so "/s/mp3x/a.mp3" fails.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    private void setLoading(final View view, final int visibility) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
                // Only a view tagged "loading" is animated; the download icon only changes
                // visibility.
                if (view.getTag() != null && view.getTag().equals("loading")) {
                    if (visibility == View.VISIBLE)
                        view.startAnimation(loadingAnimation);
                    else
                        view.clearAnimation();
                }
            }
        });
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {
        CircularImageView imageView;
        TextView nameView;
        ImageView downloadView;
        ImageView loadingView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.ivLoading);
            imageView = itemView.findViewById(R.id.resource_image_view);
            nameView = itemView.findViewById(R.id.resource_name);
            downloadView = itemView.findViewById(R.id.ivDown);
        }
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(Music music);
    }
}
