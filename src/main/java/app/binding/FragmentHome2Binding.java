/*
 * Binds the fragment_home2 layout to a HomeFragment2.DataHandler so that the label of the selected
 * tab among three is drawn at textSize_19 and the other two at textSize_15. The constructor maps
 * the layout's views into fields and marks everything dirty. setHandler and changes to the
 * handler's observable tabPosition set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads tabPosition and applies the three sizes.
 * The flags are the only state shared between the setters, the field-change callback and the
 * rebinding pass.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.home.HomeFragment2;

public class FragmentHome2Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the id-only views their slots 4 to 6 in the bindings array; slots 0 to 3 go to the
     * root and the three tab labels, which are found through their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.relNav, 5);
        sViewsWithIds.put(R.id.ivSearch, 6);
    }
    // views
    public final android.widget.ImageView ivSearch;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout relNav;
    public final android.widget.TextView tvTab0;
    public final android.widget.TextView tvTab2;
    public final android.widget.TextView tvTab1;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private HomeFragment2.DataHandler mHandler;

    public FragmentHome2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is how many observable fields this binding can watch; local field 0 is
        // handler.tabPosition, registered in executeBindings.
        super(bindingComponent, root, 1);
        // 7 slots: root (0), tvTab1 (1), tvTab0 (2), tvTab2 (3) and the id-only views 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivSearch = (android.widget.ImageView) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Tags on views with expressions are cleared once they have been mapped; the id-only views
        // keep theirs.
        this.rootLayout.setTag(null);
        this.relNav = (android.widget.RelativeLayout) bindings[5];
        this.tvTab0 = (android.widget.TextView) bindings[2];
        this.tvTab0.setTag(null);
        this.tvTab2 = (android.widget.TextView) bindings[3];
        this.tvTab2.setTag(null);
        this.tvTab1 = (android.widget.TextView) bindings[1];
        this.tvTab1.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        setRootTag(root);
        // Schedules a first pass, so the labels get their sizes even if no handler is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing; bit 2 alone is enough, since any of bits
                // 0 to 2 makes executeBindings recompute everything.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 4 is the variable id for handler here; any other id returns false to say this layout
            // has no such variable.
            case 4 :
                setHandler((HomeFragment2.DataHandler) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(HomeFragment2.DataHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 1 marks the handler itself as replaced, which also moves the tabPosition
            // registration in the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that property 4 changed, before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public HomeFragment2.DataHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the registered tabPosition, is watched here; other ids
                // return false and cause no rebind.
                return onChangeTabPosition((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabPosition(android.databinding.ObservableInt TabPosition, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change that ObservableInt raises on set; returning
            // true after setting bit 0 makes the base class schedule a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change arriving during this pass
            // sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt tabPosition = null;
        int tabPositionInt1 = 0;
        boolean tabPositionInt1Tab = false;
        float tabPositionInt1TvTab1ResourcesResourceDimenTextSize19GetResourcesTvTab1ResourcesResourceDimenTextSize15 = 0;
        HomeFragment2.DataHandler handler = mHandler;
        boolean tabPositionInt2Int2 = false;
        float tabPositionTvTab0ResourcesResourceDimenTextSize19GetResourcesTvTab0ResourcesResourceDimenTextSize15 = 0;
        float tabPositionInt1TvTab2ResourcesResourceDimenTextSize19GetResourcesTvTab2ResourcesResourceDimenTextSize15 = 0;
        boolean tabPositionInt0Int0 = false;

        // Bits 0 to 2 (tabPosition changed, handler replaced, invalidate-all) all lead to the same
        // full recompute, since every output depends on tabPosition.
        if ((dirtyFlags & 0x7L) != 0) {


                if (handler != null) {
                    // read handler.tabPosition
                    tabPosition = handler.tabPosition;
                }
                // Moves the watch for local field 0 onto the current tabPosition; with no handler
                // it passes null, so no observable is watched.
                updateRegistration(0, tabPosition);


                // With no handler or no tabPosition the value stays 0, so tab 0 is shown as
                // selected.
                if (tabPosition != null) {
                    // read handler.tabPosition.get()
                    tabPositionInt1 = tabPosition.get();
                }


                // read handler.tabPosition.get() == 1
                tabPositionInt1Tab = (tabPositionInt1) == (1);
                // read handler.tabPosition.get() == 2
                tabPositionInt2Int2 = (tabPositionInt1) == (2);
                // read handler.tabPosition.get() == 0
                tabPositionInt0Int0 = (tabPositionInt1) == (0);
            // Bits 3 to 8 record in the local copy which side each comparison took, as listed in
            // the flag mapping below.
            if((dirtyFlags & 0x7L) != 0) {
                if(tabPositionInt1Tab) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(tabPositionInt2Int2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(tabPositionInt0Int0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read handler.tabPosition.get() == 1 ? @dimen/textSize_19 : @dimen/textSize_15
                tabPositionInt1TvTab1ResourcesResourceDimenTextSize19GetResourcesTvTab1ResourcesResourceDimenTextSize15 = ((tabPositionInt1Tab) ? (tvTab1.getResources().getDimension(R.dimen.textSize_19)) : (tvTab1.getResources().getDimension(R.dimen.textSize_15)));
                // read handler.tabPosition.get() == 2 ? @dimen/textSize_19 : @dimen/textSize_15
                tabPositionInt1TvTab2ResourcesResourceDimenTextSize19GetResourcesTvTab2ResourcesResourceDimenTextSize15 = ((tabPositionInt2Int2) ? (tvTab2.getResources().getDimension(R.dimen.textSize_19)) : (tvTab2.getResources().getDimension(R.dimen.textSize_15)));
                // read handler.tabPosition.get() == 0 ? @dimen/textSize_19 : @dimen/textSize_15
                tabPositionTvTab0ResourcesResourceDimenTextSize19GetResourcesTvTab0ResourcesResourceDimenTextSize15 = ((tabPositionInt0Int0) ? (tvTab0.getResources().getDimension(R.dimen.textSize_19)) : (tvTab0.getResources().getDimension(R.dimen.textSize_15)));
        }

        // Example: tabPosition 2 gives tvTab2 textSize_19 and tvTab0, tvTab1 textSize_15; a value
        // outside 0 to 2 leaves all three at textSize_15. getDimension returns pixels and the
        // adapter applies them as pixel sizes.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setTextSize(this.tvTab0, tabPositionTvTab0ResourcesResourceDimenTextSize19GetResourcesTvTab0ResourcesResourceDimenTextSize15);
            TextViewBindingAdapter.setTextSize(this.tvTab2, tabPositionInt1TvTab2ResourcesResourceDimenTextSize19GetResourcesTvTab2ResourcesResourceDimenTextSize15);
            TextViewBindingAdapter.setTextSize(this.tvTab1, tabPositionInt1TvTab1ResourcesResourceDimenTextSize19GetResourcesTvTab1ResourcesResourceDimenTextSize15);
        }
    }

    public static FragmentHome2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHome2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home2 under root, attaching only if asked, and returns
        // the binding for it.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_home2, root, attachToRoot, bindingComponent);
    }

    public static FragmentHome2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHome2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied, then binds
        // the new root.
        return bind(inflater.inflate(R.layout.fragment_home2, null, false), bindingComponent);
    }

    public static FragmentHome2Binding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHome2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_home2_0" is accepted; any other tag, or none, throws
        // here rather than letting the constructor's casts run on the wrong views.
        if (!"layout/fragment_home2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHome2Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler.tabPosition
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
        flag 3 (0x8L): handler.tabPosition.get() == 0 is false
        flag 4 (0x10L): handler.tabPosition.get() == 0 is true
        flag 5 (0x20L): handler.tabPosition.get() == 2 is false
        flag 6 (0x40L): handler.tabPosition.get() == 2 is true
        flag 7 (0x80L): handler.tabPosition.get() == 1 is false
        flag 8 (0x100L): handler.tabPosition.get() == 1 is true
    flag mapping end*/
}
