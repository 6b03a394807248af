/*
 * Binds the three text items of a menu view to a MoreMenuClickHandler: clicks on the first, second
 * and third item call onFirstClick, onSecondClick and onThirdClick. setListener sets a dirty bit
 * and schedules a rebind. executeBindings wraps the handler in one cached View.OnClickListener per
 * item and attaches them, or attaches null to all three when the handler is null. No local fields
 * are observed, so only setListener and invalidateAll trigger rebinds.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.view.MoreMenuPopupWindow;

public class ViewHomeMoreBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views: all four bound views come from binding tags in the
     * layout.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final TextView firstItem;
    public final TextView secondItem;
    public final TextView thirdItem;
    /**
     * The three wrapper fields below are created on first use and reused on later passes, with
     * their handler replaced each time.
     */
    private MoreMenuPopupWindow.MoreMenuClickHandler homeMoreListener;
    private ThirdItemClickListener thirdItemListener;
    private SecondItemClickListener secondItemListener;
    private FirstItemClickListener firstItemListener;
    private final LinearLayout rootLayout;

    /**
     * Bits: 0x1 means the listener was set and 0x2 means full invalidation; -1 sets every bit
     * until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public ViewHomeMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange never has anything to route.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstItem = (TextView) bindings[1];
        this.firstItem.setTag(null);
        this.secondItem = (TextView) bindings[2];
        this.secondItem.setTag(null);
        this.thirdItem = (TextView) bindings[3];
        this.thirdItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 test in executeBindings, so every binding is reapplied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 1 is the click handler; any other id is reported as not handled.
            case 1:
                setListener((MoreMenuPopupWindow.MoreMenuClickHandler) variable);
                return true;
        }
        return false;
    }

    public void setListener(MoreMenuPopupWindow.MoreMenuClickHandler listener) {
        // The handler is not observed (no updateRegistration), so a change inside it does not
        // trigger a rebind; only calling this setter does.
        this.homeMoreListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public MoreMenuPopupWindow.MoreMenuClickHandler getListener() {
        return homeMoreListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps a concurrent setListener from being lost:
            // it sets a new bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MoreMenuPopupWindow.MoreMenuClickHandler listener = getListener();
        ViewHomeMoreBinding.ThirdItemClickListener listenerOnThirdClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener = null;
        ViewHomeMoreBinding.SecondItemClickListener listenerOnSecondClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener = null;
        ViewHomeMoreBinding.FirstItemClickListener listenerOnFirstClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener = null;

        // 0x3 covers a listener change or full invalidation. For example, right after construction
        // the flags are 0x2, so this block runs; if the handler is null, all three wrappers stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (listener != null) {
                // read listener::onThirdClick
                {
                    // read (listener::onThirdClick) == (null) ? null : listener
                    ViewHomeMoreBinding.ThirdItemClickListener temp = thirdItemListener;
                    // Reuses the cached wrapper or creates and stores one. setListener returns the
                    // wrapper itself for a non-null handler, and that wrapper is what gets
                    // attached.
                    listenerOnThirdClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener = ((temp == null) ? (thirdItemListener = new ViewHomeMoreBinding.ThirdItemClickListener()) : temp).setListener(listener);
                }
                // read listener::onSecondClick
                {
                    // read (listener::onSecondClick) == (null) ? null : listener
                    ViewHomeMoreBinding.SecondItemClickListener temp = secondItemListener;
                    listenerOnSecondClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener = ((temp == null) ? (secondItemListener = new ViewHomeMoreBinding.SecondItemClickListener()) : temp).setListener(listener);
                }
                // read listener::onFirstClick
                {
                    // read (listener::onFirstClick) == (null) ? null : listener
                    ViewHomeMoreBinding.FirstItemClickListener temp = firstItemListener;
                    listenerOnFirstClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener = ((temp == null) ? (firstItemListener = new ViewHomeMoreBinding.FirstItemClickListener()) : temp).setListener(listener);
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Attaching null clears any earlier click listener, so clearing the handler also stops
            // item clicks.
            this.firstItem.setOnClickListener(listenerOnFirstClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener);
            this.secondItem.setOnClickListener(listenerOnSecondClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener);
            this.thirdItem.setOnClickListener(listenerOnThirdClickAndroidViewViewAndroidxDatabindingViewDataBindingOnClickListener);
        }
    }

    /**
     * Forwards a click to onFirstClick. It is only attached after being given a non-null handler,
     * and onClick depends on that.
     */
    public static class FirstItemClickListener implements View.OnClickListener {
        private MoreMenuPopupWindow.MoreMenuClickHandler listener;

        public FirstItemClickListener setListener(MoreMenuPopupWindow.MoreMenuClickHandler listener) {
            this.listener = listener;
            // Returning null for a null handler lets executeBindings attach null instead of a
            // wrapper with nothing to call.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onFirstClick(view);
        }
    }

    public static class SecondItemClickListener implements View.OnClickListener {
        private MoreMenuPopupWindow.MoreMenuClickHandler listener;

        public SecondItemClickListener setListener(MoreMenuPopupWindow.MoreMenuClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onSecondClick(view);
        }
    }

    public static class ThirdItemClickListener implements View.OnClickListener {
        private MoreMenuPopupWindow.MoreMenuClickHandler listener;

        public ThirdItemClickListener setListener(MoreMenuPopupWindow.MoreMenuClickHandler listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.listener.onThirdClick(view);
        }
    }

    public static ViewHomeMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Each overload without a component falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHomeMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewHomeMoreBinding) DataBindingUtil.inflate(inflater, R.layout.view_home_more, root, attachToRoot, bindingComponent);
    }

    public static ViewHomeMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHomeMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_home_more, null, false), bindingComponent);
    }

    public static ViewHomeMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHomeMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout writes this tag on its root; a view from any other layout is rejected.
        if (!"layout/view_home_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHomeMoreBinding(bindingComponent, view);
    }

}
