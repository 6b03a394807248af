/*
 * Binds the publish-cover layout, which has no variables and no observed fields. It only captures
 * the root LinearLayout and three views found by id (two RoundImageViews and a RecyclerView) so
 * callers can reach them. The dirty-flag methods keep the base-class contract, but executeBindings
 * has nothing to apply, so a pass only clears the flags.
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

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.view.RoundImageView;

public class ActivityPublishCoverBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 are id-only views; slot 0 is the tagged root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.rvCover, 3);
    }
    // views
    public final RoundImageView avatarImage;
    public final RoundImageView coverImage;
    private final LinearLayout rootLayout;
    public final RecyclerView coverList;

    public ActivityPublishCoverBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable local fields, so nothing is registered for change callbacks.
        super(bindingComponent, root, 0);
        // 4 slots: the tagged root plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarImage = (RoundImageView) bindings[2];
        this.coverImage = (RoundImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root had a binding tag; the id-found views keep theirs untouched.
        this.rootLayout.setTag(null);
        this.coverList = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value works here; it only keeps hasPendingBindings true until the
                // next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        boolean variableSet = false;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Consuming the flags is the whole pass; without it, hasPendingBindings would stay true.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityPublishCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityPublishCoverBinding) DataBindingUtil.inflate(inflater, R.layout.activity_publish_cover, root, attachToRoot, bindingComponent);
    }
    public static ActivityPublishCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishCoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.activity_publish_cover, null, false), bindingComponent);
    }
    public static ActivityPublishCoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishCoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root lacks the activity_publish_cover tag, including when its tag is
        // null.
        if (!"layout/activity_publish_cover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPublishCoverBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
