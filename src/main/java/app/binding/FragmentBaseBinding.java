/*
 * Binds the single-view fragment_base layout, whose root FrameLayout is exposed as flContainer.
 * There are no variables, so the binding only maps the view and tracks a pending-rebind flag.
 * Factories inflate the layout or take a view, bind checks the root tag, and the constructor does
 * the mapping.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvirex.android.niyoumo.R;

public class FragmentBaseBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Null because no view is looked up by id alone; the root is the only mapped view.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout flContainer;

    public FragmentBaseBinding(DataBindingComponent bindingComponent, View v) {
        super(bindingComponent, v, 0);
        // Requests one slot, which holds the root.
        Object[] bindings = FragmentBaseBinding.mapBindings(bindingComponent, v, 1, FragmentBaseBinding.includedLayouts, FragmentBaseBinding.sViewsWithIds);
        this.flContainer = (FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, so the same view cannot pass bind a second
        // time. setRootTag then attaches this binding to the view.
        this.flContainer.setTag(null);
        this.setRootTag(v);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and any nonzero value means a rebind is pending.
            this.mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object var, int fieldId) { return false; }

    /**
     * Reads and clears the flag under the same lock that hasPendingBindings uses. Nothing is
     * written to the view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FragmentBaseBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_base, root, attachToRoot, bindingComponent);
    }

    public static FragmentBaseBinding inflate(LayoutInflater inflater) {
        return FragmentBaseBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so the root is not attached to any container when bind
        // receives it.
        return FragmentBaseBinding.bind(inflater.inflate(R.layout.fragment_base, null, false), bindingComponent);
    }

    public static FragmentBaseBinding bind(View view) {
        return FragmentBaseBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag equals layout/fragment_base_0.
        if (!"layout/fragment_base_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentBaseBinding(bindingComponent, view);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;
}
