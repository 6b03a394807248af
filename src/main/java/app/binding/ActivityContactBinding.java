/*
 * Binds the views of the activity_contact layout to typed fields and puts one click handler on the
 * back area. The constructor looks the views up once through mapBindings. Untagged views come from
 * the static id table, and the tagged root and back layout sit in array slots 0 and 1. Setting the
 * contact handler marks a dirty bit and requests a rebind. executeBindings later reads and clears
 * the dirty bits under the object lock, then installs or removes the back-click listener. Every
 * static inflate and bind overload ends in the constructor, after the root view's layout tag has
 * been checked.
 */
package app.binding;

import android.view.View;

import com.lorvirex.android.niyoumo.R;

public class ActivityContactBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 2 to 7 come from here, while slots
     * 0 and 1 are found through the layout's binding tags. The constructor's array size of 8 must
     * therefore be above the highest slot.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivHeader, 2);
        sViewsWithIds.put(R.id.relTop, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.smartLayout, 5);
        sViewsWithIds.put(R.id.rvContact, 6);
        sViewsWithIds.put(R.id.tvLoadMore, 7);
    }
    public final android.widget.RelativeLayout backLayout;
    private final android.widget.RelativeLayout rootContainer;
    public final android.support.v7.widget.RecyclerView contactList;
    public final android.widget.ImageView headerView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final android.widget.RelativeLayout topBar;
    public final android.widget.TextView titleView;
    public final android.widget.TextView loadMoreView;
    private com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler contact;
    /**
     * Reused across rebinds so that a new contact only swaps the handler inside it. It is created
     * the first time a non-null contact is bound.
     */
    private BackClickListener backListener;

    public ActivityContactBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers must agree with the id table and the layout's tags. If a slot holds a
        // different view type, the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backLayout = (android.widget.RelativeLayout) bindings[1];
        // Views reached through binding tags have the tag cleared once they are stored. headerView
        // and the other id-mapped views keep whatever tag they already have.
        this.backLayout.setTag(null);
        this.headerView = (android.widget.ImageView) bindings[2];
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.topBar = (android.widget.RelativeLayout) bindings[3];
        this.contactList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5];
        this.loadMoreView = (android.widget.TextView) bindings[7];
        this.titleView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Forces a first full bind, so the back layout's listener state is settled even before any
        // contact is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending bit and leaves only 0x2. That bit
                // still falls inside the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as every other read and write of mDirtyFlags, so it sees a consistent
        // value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false. A value of the wrong class
        // for id 1 throws ClassCastException at the cast.
        switch (variableId) {
            case 1 :
                setContact((com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContact(com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler contact) {
        // The dirty bit set below is what makes the next executeBindings pick this value up.
        // Passing null is allowed and later clears the back listener.
        this.contact = contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler getContact() {
        return this.contact;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step. A setter that runs meanwhile sets
            // its bit afresh for the next pass rather than having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler contact = this.contact;
        BackClickListener contactOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 is the contact bit plus the rebind-all bit, so either a new contact or a full
        // invalidate recomputes the listener.
        if ((dirtyFlags & 0x3L) != 0) {

                if (contact != null) {
                    // Example: the first bind with a contact creates backListener, and a later
                    // setContact with another handler reuses that same object and only swaps its
                    // target. A null contact skips this, so the local stays null.
                    contactOnClickAndroidViewViewOnClickListener = (((backListener == null) ? (backListener = new BackClickListener()) : backListener).withContact(contact));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null contact this passes a null listener, which removes any earlier
            // back-click handling.
            this.backLayout.setOnClickListener(contactOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a click on the back layout to the bound handler's onClickBack.
     */
    public static class BackClickListener implements android.view.View.OnClickListener{
        private com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler contact;
        @Override
        public void onClick(android.view.View arg0) {
            contact.onClickBack(arg0);
        }
        public BackClickListener withContact(com.lorvirex.android.niyoumo.ui.home.ContactActivity.BackClickHandler contact) {
            this.contact = contact;
            // Returns null for a null handler, so the caller can pass the result straight to
            // setOnClickListener and clear the click.
            return contact == null ? null : this;
        }
    }
    // dirty bits: 0x1 contact, 0x2 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ActivityContactBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContactBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for it.
        return (ActivityContactBinding)android.databinding.DataBindingUtil.<ActivityContactBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.activity_contact, root, attachToRoot, bindingComponent);
    }
    public static ActivityContactBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContactBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then runs the tag check
        // in bind.
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.activity_contact, null, false), bindingComponent);
    }
    public static ActivityContactBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContactBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string is accepted. Any other view,
        // including one with a null tag, throws a RuntimeException.
        if (!"layout/activity_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContactBinding(bindingComponent, view);
    }
}
