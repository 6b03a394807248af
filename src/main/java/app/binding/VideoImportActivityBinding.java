/*
 * Binds the video import layout, whose only dynamic part is the confirm button's click handling.
 * Setting the presenter sets bit 1 and requests a rebind, and executeBindings then attaches a
 * cached listener that forwards clicks to the presenter's onClickNext. Six views are mapped: the
 * root and tvConfirm from binding tags, and four more by id through sViewsWithIds. There are no
 * observables, so onFieldChange never triggers a rebind.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.video.ImportVideoActivity;

public class VideoImportActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView rvGalleryMedia;
    public final RecyclerView rvSelectedVideo;
    public final TextView tvDurationTitle;
    public final TextView tvDurationValue;

    public VideoImportActivityBinding(DataBindingComponent bindingComponent, View v) {
        // The 0 means no observable slots, so nothing is ever registered with updateRegistration.
        super(bindingComponent, v, 0);
        // There are six slots: 0 is the root, 1 is tvConfirm, and 2 to 5 come from sViewsWithIds.
        Object[] bindings = VideoImportActivityBinding.mapBindings(bindingComponent, v, 6, VideoImportActivityBinding.includedLayouts, VideoImportActivityBinding.sViewsWithIds);
        this.rvGalleryMedia = (RecyclerView) bindings[2];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvConfirm = (TextView) bindings[1];
        // Only the two tagged views have their tags cleared. Clearing the root's tag means bind
        // rejects this view if it is called again.
        this.tvConfirm.setTag(null);
        this.rvSelectedVideo = (RecyclerView) bindings[5];
        this.tvDurationTitle = (TextView) bindings[3];
        this.tvDurationValue = (TextView) bindings[4];
        this.setRootTag(v);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means everything and bit 1 means the presenter. Either bit makes the next pass
            // rewire tvConfirm through mask 3.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Starts as true, and only the default branch clears it. Id 1 is the only id accepted, and
        // its value is cast without a check to the click handler type.
        boolean variableSet = true;
        switch (variableId) {
            case 1: {
                this.setPresenter((ImportVideoActivity.ClickHandler) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    /**
     * Sets bit 1 under the lock before requesting the rebind, so the pass it schedules sees the
     * new presenter. It also notifies observers of property id 1.
     */
    public void setPresenter(ImportVideoActivity.ClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ImportVideoActivity.ClickHandler getPresenter() { return this.presenter; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object var, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImportVideoActivity.ClickHandler presenter = this.presenter;
        ImportClickListener nextClickListener = null;
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            ImportClickListener nextViewAndroidViewViewOnClickListener = this.clickListener;
            nextViewAndroidViewViewOnClickListener = nextViewAndroidViewViewOnClickListener == null ? (this.clickListener = new ImportClickListener()) : nextViewAndroidViewViewOnClickListener;
            nextClickListener = nextViewAndroidViewViewOnClickListener.setPresenter(presenter);
        }
        if ((dirtyFlags & 3) != 0) this.tvConfirm.setOnClickListener(nextClickListener);
    }

    public static VideoImportActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return VideoImportActivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoImportActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_video_import, root, attachToRoot, bindingComponent);
    }

    public static VideoImportActivityBinding inflate(LayoutInflater inflater) {
        return VideoImportActivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoImportActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return VideoImportActivityBinding.bind(inflater.inflate(R.layout.activity_video_import, null, false), bindingComponent);
    }

    public static VideoImportActivityBinding bind(View view) {
        return VideoImportActivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VideoImportActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root's tag equals layout/activity_video_import_0.
        if (!"layout/activity_video_import_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new VideoImportActivityBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to onClickNext. setPresenter returns null for a null presenter, so an
     * attached instance always has a presenter to call.
     */
    public static class ImportClickListener implements View.OnClickListener {
        private ImportVideoActivity.ClickHandler presenter;

        public ImportClickListener setPresenter(ImportVideoActivity.ClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View arg0) { presenter.onClickNext(arg0); }
    }
    private ImportVideoActivity.ClickHandler presenter;
    /**
     * Created on the first pass that has a non-null presenter, then reused by later passes.
     */
    private ImportClickListener clickListener;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;
    private final TextView tvConfirm;

    static {
        VideoImportActivityBinding.sViewsWithIds.put(R.id.gallery_media, 2);
        VideoImportActivityBinding.sViewsWithIds.put(R.id.tv_duration_title, 3);
        VideoImportActivityBinding.sViewsWithIds.put(R.id.tv_duration_value, 4);
        VideoImportActivityBinding.sViewsWithIds.put(R.id.rv_selected_video, 5);
    }
}
