/*
 * Binds the video-detail layout, which has no layout variables, to a single RecyclerView at its
 * root. The constructor maps that view, tags the root and marks the binding dirty. The dirty flag
 * is guarded by the instance lock: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it, with no expressions to evaluate. The inflate and bind overloads fall
 * back to DataBindingUtil's default component, and every path ends in bind, which checks the
 * layout tag.
 */
package app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.R;

/**
 * Binding for fragment_video_detail with no layout variables. It only exposes recyclerView, which
 * is the root view in slot 0.
 */
public class FragmentVideoDetailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;
    // views
    public final RecyclerView recyclerView;

    /**
     * All bits start set; the constructor's invalidateAll narrows this to flag 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentVideoDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One view is collected, and index 0 is the root RecyclerView; includes and viewIds are
        // null because the layout has no includes or extra id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.recyclerView = (RecyclerView) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag associates this binding with
        // root.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no layout variables, every id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a concurrent invalidateAll from being
            // lost; nothing is bound afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_video_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentVideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVideoDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_video_detail, null, false), bindingComponent);
    }
    public static FragmentVideoDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view's tag equals "layout/fragment_video_detail_0". This
     * rejects views inflated from any other layout.
     */
    public static FragmentVideoDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Putting the literal first makes a null tag fail the check instead of throwing
        // NullPointerException.
        if (!"layout/fragment_video_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
