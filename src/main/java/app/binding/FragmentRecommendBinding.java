/*
 * Gives typed access to the "recommend" layout, whose root is a SmartRefreshLayout that wraps a
 * RecyclerView. No variables are bound: setVariable returns false for every id, and
 * executeBindings only clears the dirty flags. Callers attach the adapter and refresh listeners
 * themselves through the two public fields. The inflate overloads all end in DataBindingUtil or in
 * bind, and bind checks the root's tag before it builds the binding.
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

import com.lorvirex.android.niyoumo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds just two views, the refresh layout and its list.
 */
public class FragmentRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The RecyclerView is located by its id into slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rcVideo, 1);
    }
    // views
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public FragmentRecommendBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are registered.
        super(bindingComponent, root, 0);
        // Two slots: the refresh layout root in slot 0 and the RecyclerView in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
        // The root's marker tag is cleared once it has been captured.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // The first pass after construction just clears this bit, since nothing is bound.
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
    public static FragmentRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentRecommendBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.fragment_recommend, root, attachToRoot, bindingComponent);
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.fragment_recommend, null, false), bindingComponent);
    }
    public static FragmentRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the fragment_recommend marker tag, and any other tag throws.
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendBinding(bindingComponent, view);
    }
}
