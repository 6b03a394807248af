/*
 * Binds a header layout to a BaseDataHandler.UIConfig. setConfig stores the config and marks it
 * dirty, and executeBindings later copies its title, its right text and its two show flags onto
 * the views. The dirty state lives in mDirtyFlags, which the setter, invalidateAll and
 * executeBindings share under the object's lock. The three buttons only get fields here, so clicks
 * on them must be wired by the caller.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;

/**
 * Binding for view_activity_header, the title bar that activity_base includes. It shows the
 * config's title, right text and loading; the base binding hands it the config on every pass.
 */
public class ViewActivityHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by binding tag: btnLeft, btnRight and ivRight fill
     * slots 3 to 5 of the seven that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnLeft, 3);
        sViewsWithIds.put(R.id.btnRight, 4);
        sViewsWithIds.put(R.id.ivRight, 5);
    }

    // views
    private final RelativeLayout rootLayout;
    public final TextView titleText;
    public final ProgressBar loadingBar;
    public final TextView tvRight;
    public final ImageView btnLeft;
    public final FrameLayout btnRight;
    public final ImageView ivRight;
    private BaseDataHandler.UIConfig config;

    /**
     * Bit 0x1 marks a new config and bit 0x2 a full invalidation; starting at -1 sets every bit
     * until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public ViewActivityHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Views reached through binding tags get their tags cleared after mapping; the three views
        // taken by id are not reset.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.loadingBar = (ProgressBar) bindings[2];
        this.loadingBar.setTag(null);
        this.btnLeft = (ImageView) bindings[3];
        this.btnRight = (FrameLayout) bindings[4];
        this.ivRight = (ImageView) bindings[5];
        this.tvRight = (TextView) bindings[6];
        this.tvRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending config bit, but 0x2 alone still
            // passes the 0x3 test in executeBindings, so every view is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 3 is the config variable id, as in ActivityBaseBinding.
            case 3:
                setConfig((BaseDataHandler.UIConfig) variable);
                return true;
        }
        return false;
    }

    public void setConfig(BaseDataHandler.UIConfig config) {
        this.config = config;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding hear that id 3 changed before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public BaseDataHandler.UIConfig getConfig() {
        return config;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so editing the fields of a config already set does not
        // update the header until setConfig or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setConfig arriving during the
            // pass marks a fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        BaseDataHandler.UIConfig config = this.config;
        String title = null;
        String rightText = null;
        boolean showTitle = true;
        boolean showLoading = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null config keeps the defaults: the header shown, no title, the right text hidden
            // and the loading bar hidden.
            if (config != null) {
                title = config.title;
                rightText = config.rightText;
                showTitle = config.getShowTitle();
                showLoading = config.getShowLoading();
            }
            this.rootLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            this.titleText.setText(title);
            this.tvRight.setText(rightText);
            // Both null and "" hide the right text; for example, rightText "Save" shows it and ""
            // leaves it gone.
            this.tvRight.setVisibility(rightText == null || rightText.isEmpty() ? View.GONE : View.VISIBLE);
            this.loadingBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        }
    }

    public static ViewActivityHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewActivityHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_activity_header, root, attachToRoot, bindingComponent);
    }

    public static ViewActivityHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException for any view whose tag is not this layout's root tag.
     */
    public static ViewActivityHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_activity_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewActivityHeaderBinding(bindingComponent, view);
    }
}
