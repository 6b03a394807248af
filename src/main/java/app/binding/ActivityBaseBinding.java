/*
 * Binds the base activity layout to a UIConfig. The config controls the loading view's visibility
 * and text, and it is forwarded to the included header binding. A dirty-flag bitmask records what
 * changed: setConfig and observed change events set bits, and requestRebind schedules
 * executeBindings. executeBindings takes and clears the mask under the lock, then pushes only the
 * parts whose bits are set. The constructor maps the views and calls invalidateAll, so the first
 * pass applies every binding.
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
import android.widget.RelativeLayout;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.mingle.widget.LoadingView;

public class ActivityBaseBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four bound views: slot 0 (the root) includes the header layout, and that layout's
        // binding is stored at index 2.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_activity_header"}, new int[]{2}, new int[]{R.layout.view_activity_header});
        sViewsWithIds = new SparseIntArray();
        // The content frame has no binding expression; it is mapped by id to index 3 only so it
        // can be exposed as contentLayout.
        sViewsWithIds.put(R.id.flContentLayout, 3);
    }

    public final ViewActivityHeaderBinding headerBinding;
    public final FrameLayout contentLayout;
    private BaseDataHandler.UIConfig config;
    private final LoadingView loadingView;
    private final RelativeLayout rootLayout;

    /**
     * Bits: 0x1 means the config changed, 0x2 the header changed, and 0x4 full invalidation.
     * Starting at -1 sets every bit until invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public ActivityBaseBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: the config at slot 0 and the header binding at slot 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headerBinding = (ViewActivityHeaderBinding) bindings[2];
        setContainedBinding(this.headerBinding);
        this.contentLayout = (FrameLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the binding tags left by the layout marks these views as already claimed by
        // this binding.
        this.rootLayout.setTag(null);
        this.loadingView = (LoadingView) bindings[1];
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x4 alone passes every 0x5 test in executeBindings.
            dirtyFlags = 0x4L;
        }
        // The included header keeps its own dirty state, so it must be invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending while either this binding or the included header still has dirty
        // bits.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 3 is the config. Any other id returns false, so the caller knows the
            // variable was not handled here.
            case 3:
                setConfig((BaseDataHandler.UIConfig) variable);
                return true;
        }
        return false;
    }

    public void setConfig(BaseDataHandler.UIConfig config) {
        // Observes the new config as local field 0, so its change events reach onConfigChanged
        // through onFieldChange.
        updateRegistration(0, config);
        this.config = config;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public BaseDataHandler.UIConfig getConfig() {
        return config;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onConfigChanged((BaseDataHandler.UIConfig) object, fieldId);
            case 1:
                return onHeaderChanged((ViewActivityHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onConfigChanged(BaseDataHandler.UIConfig Config, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-object change, marks the config dirty; other property ids
            // return false and cause no rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHeaderChanged(ViewActivityHeaderBinding HeaderBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 is not part of the 0x5 mask in executeBindings. It only keeps
                    // hasPendingBindings true until the next pass clears it.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseDataHandler.UIConfig config = getConfig();
        boolean configShowLoading = false;
        int configLoadingViewVISIBLEViewGONE = 0;
        String configLoadingText = null;

        // 0x5 covers a config change (0x1) or full invalidation (0x4). For example, after
        // setConfig alone, 0x1 & 0x5 = 1 and the values are recomputed; after a header-only
        // change, 0x2 & 0x5 = 0 and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null config, showLoading stays false and the text stays null, so the loading
            // view is hidden with no text.
            if (config != null) {
                // read config.showLoading
                configShowLoading = config.getShowLoading();
                // read config.loadingText
                configLoadingText = config.loadingText;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (configShowLoading) {
                    // 0x10 or 0x8 records which visibility branch was taken, only in the local
                    // copy.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read config.showLoading ? View.VISIBLE : View.GONE
            configLoadingViewVISIBLEViewGONE = configShowLoading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.headerBinding.setConfig(config);
            this.loadingView.setVisibility(configLoadingViewVISIBLEViewGONE);
            this.loadingView.setLoadingText(configLoadingText);
        }
        // Runs the header's pending bindings after setConfig has handed it the current config.
        executeBindingsOn(headerBinding);
    }

    public static ActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each overload without a component falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBaseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_base, root, attachToRoot, bindingComponent);
    }

    public static ActivityBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_base, null, false), bindingComponent);
    }

    public static ActivityBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout writes this tag on its root; a view inflated from any other layout is
        // rejected with an exception.
        if (!"layout/activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseBinding(bindingComponent, view);
    }

}
