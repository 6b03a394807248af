/*
 * Wraps the single root view of the view_recycler_blank layout, which has no bound variables and
 * no binding expressions. The constructor resolves that one view, clears its binding tag and
 * requests a first bind. executeBindings does nothing beyond clearing the dirty flags. The static
 * inflate and bind overloads create instances, checking the root's layout tag first.
 */
package app.binding;

import android.view.View;

public class ViewRecyclerBlankBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The layout's root itself, exposed as a public field. Nothing in this class changes its
     * content.
     */
    public final android.view.View blankView;

    public ViewRecyclerBlankBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.blankView = (android.view.View) bindings[0];
        this.blankView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. It keeps hasPendingBindings true until the next bind clears
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // The layout declares no variables, so every id is rejected with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are only reset here, because no view depends on them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty bits: 0x1 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ViewRecyclerBlankBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewRecyclerBlankBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewRecyclerBlankBinding)android.databinding.DataBindingUtil.<ViewRecyclerBlankBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.view_recycler_blank, root, attachToRoot, bindingComponent);
    }
    public static ViewRecyclerBlankBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewRecyclerBlankBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then checks the tag in
        // bind.
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.view_recycler_blank, null, false), bindingComponent);
    }
    public static ViewRecyclerBlankBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewRecyclerBlankBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker, including an untagged one, throws a
        // RuntimeException.
        if (!"layout/view_recycler_blank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRecyclerBlankBinding(bindingComponent, view);
    }
}
