/*
 * Binds the no-title web view layout to three views and no variables: the root, ivHeader and
 * flLayout. The static block fills sViewsWithIds before any instance exists, and the constructor
 * maps the views from the array that mapBindings returns. The dirty flag only tracks whether a
 * rebind is pending, and executeBindings clears it without writing to any view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvirex.android.niyoumo.R;

public class WebViewNoTitleActivityBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flLayout;
    public final ImageView ivHeader;

    static {
        WebViewNoTitleActivityBinding.sViewsWithIds.put(R.id.ivHeader, 1);
        WebViewNoTitleActivityBinding.sViewsWithIds.put(R.id.flLayout, 2);
    }

    public WebViewNoTitleActivityBinding(DataBindingComponent bindingComponent, View v) {
        super(bindingComponent, v, 0);
        // There are three slots: the root at 0 and the two id-only views at 1 and 2.
        Object[] bindings = WebViewNoTitleActivityBinding.mapBindings(bindingComponent, v, 3, WebViewNoTitleActivityBinding.includedLayouts, WebViewNoTitleActivityBinding.sViewsWithIds);
        this.flLayout = (FrameLayout) bindings[2];
        this.ivHeader = (ImageView) bindings[1];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, so a later bind on the same view fails the tag check.
        // setRootTag then attaches this binding to the root.
        this.rlRoot.setTag(null);
        this.setRootTag(v);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and a nonzero value means a rebind is pending.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static WebViewNoTitleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return WebViewNoTitleActivityBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewNoTitleActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_web_view_no_title, root, attachToRoot, bindingComponent);
    }

    public static WebViewNoTitleActivityBinding inflate(LayoutInflater inflater) {
        return WebViewNoTitleActivityBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewNoTitleActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return WebViewNoTitleActivityBinding.bind(inflater.inflate(R.layout.activity_web_view_no_title, null, false), bindingComponent);
    }

    public static WebViewNoTitleActivityBinding bind(View view) {
        return WebViewNoTitleActivityBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewNoTitleActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the tag equals layout/activity_web_view_no_title_0.
        if (!"layout/activity_web_view_no_title_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new WebViewNoTitleActivityBinding(bindingComponent, view);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rlRoot;
}
