/*
 * Wraps the cover item layout and exposes its cover image and border view so adapter code can set
 * them directly. There are no data variables: the flag word only records whether the first pass
 * has run, and executeBindings just clears it. Instances come from inflate, which inflates the
 * cover layout, or from bind, which checks the root's layout tag first.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvirex.android.niyoumo.R;

public class ViewItemCoverBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // ivItem and vBorder have ids but no binding expressions, so they are mapped by id into
        // slots 1 and 2; slot 0 holds the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivItem, 1);
        sViewsWithIds.put(R.id.vBorder, 2);
    }

    // views
    public final ImageView coverImage;
    private final RelativeLayout rootLayout;
    public final View border;

    private long mDirtyFlags = -1;

    public ViewItemCoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // coverImage and border were found by id, so only the root's tag is cleared.
        this.coverImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.border = (View) bindings[2];
        setRootTag(root);
        // Sets the single bit and requests a pass, which does nothing except clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for "needs a pass", since nothing is tracked separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No ids are recognised, so setVariable always returns false.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only the flag reset happens here, which makes hasPendingBindings false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewItemCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemCoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewItemCoverBinding)DataBindingUtil.inflate(inflater, R.layout.view_item_cover, root, attachToRoot, bindingComponent);
    }
    public static ViewItemCoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemCoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The inflated root has no parent, so attaching it is up to the caller.
        return bind(inflater.inflate(R.layout.view_item_cover, null, false), bindingComponent);
    }
    public static ViewItemCoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemCoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without the tag layout/view_item_cover_0 is rejected with a RuntimeException.
        if (!"layout/view_item_cover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemCoverBinding(bindingComponent, view);
    }
}
