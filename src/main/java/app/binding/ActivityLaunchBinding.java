/*
 * Binds the launch screen layout and carries no variables or bound expressions. The constructor
 * looks up the root RelativeLayout and four child views once and exposes the pager, the next
 * container and two image views as fields. The inflate overloads either inflate with a parent
 * through DataBindingUtil or inflate without one and pass the result to bind. bind checks the
 * root's layout tag before building the binding.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvirex.android.niyoumo.R;

public class ActivityLaunchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, so these ids
     * take slots 1 to 4 and the array size passed below is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivLogin;
    public final ImageView ivTourist;
    private final RelativeLayout rootLayout;
    public final LinearLayout vNext;
    public final ViewPager viewPager;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the mask to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.vNext, 2);
        sViewsWithIds.put(R.id.ivLogin, 3);
        sViewsWithIds.put(R.id.ivTourist, 4);
    }

    public ActivityLaunchBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this layout has no observable fields to register.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivLogin = (ImageView) bindings[3];
        this.ivTourist = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked, after the root has been read from slot 0.
        this.rootLayout.setTag(null);
        this.vNext = (LinearLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        // Attaches this binding to the root view so the binding can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work as pending, and requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reading and zeroing the mask under the lock is all this pass does. With no
            // expressions to apply, it only makes hasPendingBindings return false until the next
            // invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityLaunchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLaunchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityLaunchBinding) DataBindingUtil.inflate(inflater, R.layout.activity_launch, root, attachToRoot, bindingComponent);
    }

    public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLaunchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the root's layout tag is still
        // checked.
        return bind(inflater.inflate(R.layout.activity_launch, null, false), bindingComponent);
    }

    public static ActivityLaunchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLaunchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag, including one with a null tag, falls through to the
        // exception.
        if ("layout/activity_launch_0".equals(view.getTag())) {
            return new ActivityLaunchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
