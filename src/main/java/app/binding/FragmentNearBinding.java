/*
 * Holds typed references to the views of the "near" layout: a header image, an empty-state text, a
 * refresh layout and a recycler view. The layout binds no variables, so setVariable rejects every
 * id, and executeBindings only clears the dirty flags. Callers fill these views themselves through
 * the public fields. Instances come from the inflate and bind factories, which check the root's
 * layout tag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Exposes the four child views publicly; the root is private and is only used to clear its marker
 * tag.
 */
public class FragmentNearBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All four child views are found by id into slots 1 to 4, and slot 0 holds the marked root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivHeader, 1);
        sViewsWithIds.put(R.id.tvNoData, 2);
        sViewsWithIds.put(R.id.smartLayout, 3);
        sViewsWithIds.put(R.id.rcVideo, 4);
    }
    // views
    public final ImageView headerImage;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView emptyText;

    public FragmentNearBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headerImage = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only the root carries a marker tag here, so it is the only tag that is cleared.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3];
        this.emptyText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the single bit; the first executeBindings then clears it, after which
        // hasPendingBindings returns false.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static FragmentNearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentNearBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.fragment_near, root, attachToRoot, bindingComponent);
    }
    public static FragmentNearBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNearBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.fragment_near, null, false), bindingComponent);
    }
    public static FragmentNearBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the fragment_near marker with a RuntimeException.
     */
    public static FragmentNearBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_near_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNearBinding(bindingComponent, view);
    }
}
