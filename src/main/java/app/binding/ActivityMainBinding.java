/*
 * Binds the main screen's layout to a MainActivity click handler and data handler. It caches the
 * inflated views, turns a tab position into icon drawables and click listeners, and sets them on
 * the views. Setters and the observed tabPosition only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates just
 * the views whose bits are set. The selected tab (0 home, 1 mine) gets the highlighted icon and no
 * click listener, while the publish button's listener follows only the presenter.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.databinding.adapters.ImageViewBindingAdapter;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.lorvirex.android.niyoumo.view.HackyViewPager;

public class ActivityMainBinding extends ViewDataBinding {

    /**
     * No included layouts are used, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry no binding tag are found by resource id; 6 and 7 are their slots in the
     * array from mapBindings, after the tagged views in slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llTab, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
    }
    // views
    public final ImageView publishButton;
    /**
     * Found by R.id.llTab in slot 6; it carries no binding expression, so it has no tag to clear.
     */
    public final LinearLayout tabLayout;
    /**
     * Root of the layout, slot 0.
     */
    private final RelativeLayout mboundView0;
    private final RelativeLayout homeTab;
    private final ImageView homeIcon;
    private final RelativeLayout mineTab;
    private final ImageView mineIcon;
    public final HackyViewPager viewPager;
    // variables
    private MainActivity.ClickHandler presenter;
    /**
     * Source of tabPosition; when it is null, executeBindings treats the position as 0, which
     * selects the home tab.
     */
    private MainActivity.DataHandler dataHandler;
    // listeners
    private PresenterPublishClickListener publishClickListener;
    /**
     * Listener stubs are created on first need and reused across passes, re-pointed at the current
     * presenter through setValue.
     */
    private PresenterHomeClickListener homeClickListener;
    private PresenterMineClickListener mineClickListener;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable local fields: the tabPosition ObservableInt, registered
        // as local field 0.
        super(bindingComponent, root, 1);
        // Returns 8 slots: tagged views at their tag index, plus the two id-only views at 6 and 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.publishButton = (ImageView) bindings[5];
        // The binding tag used to locate this view is cleared now that the view is held in a
        // field.
        this.publishButton.setTag(null);
        this.tabLayout = (LinearLayout) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.homeTab = (RelativeLayout) bindings[1];
        this.homeTab.setTag(null);
        this.homeIcon = (ImageView) bindings[2];
        this.homeIcon.setTag(null);
        this.mineTab = (RelativeLayout) bindings[3];
        this.mineTab.setTag(null);
        this.mineIcon = (ImageView) bindings[4];
        this.mineIcon.setTag(null);
        this.viewPager = (HackyViewPager) bindings[7];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x8 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches every mask tested first in executeBindings (0xa, 0xf, 0xd), so the
                // next pass rebinds each view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass consumes the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1 and 4 map to presenter and dataHandler; any other id returns false so the caller
        // knows this layout has no such variable.
        switch(variableId) {
 
        case 1 :
            setPresenter((MainActivity.ClickHandler) variable);
            break;
        case 4 :
            setDataHandler((MainActivity.DataHandler) variable);
            break;
        default:
            variableSet = false;
            break;
    }
        return variableSet;
    }

    public void setPresenter(MainActivity.ClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x2 is matched by masks 0xa and 0xf, so a new presenter rebuilds the publish and tab
            // listeners but not the icons, because mask 0xd lacks 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public MainActivity.ClickHandler getPresenter() {
        return presenter;
    }

    public void setDataHandler(MainActivity.DataHandler DataHandler) {
        this.dataHandler = DataHandler;
        synchronized(this) {
            // 0x4 is matched by 0xf and 0xd, so a new data handler re-reads tabPosition and
            // refreshes the tab listeners and icons, but not the publish listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public MainActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the tabPosition ObservableInt registered in executeBindings; any other
        // id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onTabChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onTabChanged(ObservableInt dataHandlerTabPosition, int fieldId) {
        // ObservableInt reports a value change with fieldId 0; setting 0x1 and returning true
        // makes the base class schedule a rebind.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataHandlerTabPositionGetConstantsMINE = false;
        Drawable dataHandlerTabPositionInt1MineIconAndroidDrawableIcMineNorAndroidDrawableIcMinePre = null;
        boolean dataHandlerTabPositionGetConstantsHOME = false;
        ObservableInt dataHandlerTabPosition = null;
        Drawable dataHandlerTabPositionInt1HomeIconAndroidDrawableIcHomeNorAndroidDrawableIcHomePre = null;
        MainActivity.DataHandler dataHandler = this.dataHandler;
        PresenterMineClickListener presenterMineClickListener = null;
        MainActivity.ClickHandler presenter1 = this.presenter;
        PresenterPublishClickListener presenterPublishClickListener = null;
        PresenterHomeClickListener presenterHomeClickListener = null;

        // The publish listener depends only on the presenter (0x2) or a full invalidate (0x8);
        // with a null presenter it stays null, which clears the button's listener.
        if ((dirtyFlags & 0xaL) != 0) {
                if (presenter1 != null) {
                    presenterPublishClickListener = (((publishClickListener == null) ? (publishClickListener = new PresenterPublishClickListener()) : publishClickListener).setValue(presenter1));
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                if (dataHandler != null) {
                    // read dataHandler.tabPosition
                    dataHandlerTabPosition = dataHandler.tabPosition;
                }
                // Moves the observer on local field 0 to the current tabPosition and drops the
                // previous one; with null, nothing is observed.
                updateRegistration(0, dataHandlerTabPosition);

                // read dataHandler.tabPosition.get()
                int dataHandlerTabPositionGet = (dataHandlerTabPosition != null) ? dataHandlerTabPosition.get() : 0;
                // position 1 is the mine tab, position 0 the home tab
                dataHandlerTabPositionGetConstantsMINE = (dataHandlerTabPositionGet) == (1);
                // Example: tabPosition 2 makes both tests false, so both tabs get the normal icon
                // and, with a presenter, a click listener.
                dataHandlerTabPositionGetConstantsHOME = (dataHandlerTabPositionGet) == (0);
                // remember which side of each tab test applies
                if((dirtyFlags & 0xfL) != 0) {
                    // These bits live only in the local copy: 0x20 means mine is selected and 0x10
                    // that it is not; 0x200 and 0x100 mean the same for home.
                    if(dataHandlerTabPositionGetConstantsMINE) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(dataHandlerTabPositionGetConstantsMINE) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(dataHandlerTabPositionGetConstantsHOME) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xfL) != 0) {
                    if(dataHandlerTabPositionGetConstantsHOME) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // Icons reload for a tabPosition change, a new data handler or a full invalidate,
                // but not for a presenter change alone.
                if ((dirtyFlags & 0xdL) != 0) {
                    // Example: position 1 loads ic_mine_pre for mine and ic_home_nor for home;
                    // position 0 does the reverse.
                    dataHandlerTabPositionInt1MineIconAndroidDrawableIcMineNorAndroidDrawableIcMinePre = dataHandlerTabPositionGetConstantsMINE ? getDrawableFromResource(mineIcon, R.drawable.ic_mine_pre) : getDrawableFromResource(mineIcon, R.drawable.ic_mine_nor);
                    dataHandlerTabPositionInt1HomeIconAndroidDrawableIcHomeNorAndroidDrawableIcHomePre = dataHandlerTabPositionGetConstantsHOME ? getDrawableFromResource(homeIcon, R.drawable.ic_home_pre) : getDrawableFromResource(homeIcon, R.drawable.ic_home_nor);
                }
        }
        // 0x110 is set when at least one tab is unselected; each tab's listener is built only when
        // its own "not selected" bit was set above (0x100 home, 0x10 mine).
        if ((dirtyFlags & 0x110L) != 0) {
                if ((dirtyFlags & 0x100L) != 0) {
                    if (presenter1 != null) {
                        presenterHomeClickListener = (((homeClickListener == null) ? (homeClickListener = new PresenterHomeClickListener()) : homeClickListener).setValue(presenter1));
                    }
                }
                if ((dirtyFlags & 0x10L) != 0) {
                    if (presenter1 != null) {
                        presenterMineClickListener = (((mineClickListener == null) ? (mineClickListener = new PresenterMineClickListener()) : mineClickListener).setValue(presenter1));
                    }
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                    // the tab that is already selected gets no click listener
                    presenterMineClickListener = (dataHandlerTabPositionGetConstantsMINE) ? null : presenterMineClickListener;
                    presenterHomeClickListener = (dataHandlerTabPositionGetConstantsHOME) ? null : presenterHomeClickListener;
        }
        else {
                    // Without 0xf, the block above never set 0x110, so both locals are already
                    // null; the tab views are not touched in that case.
                    presenterHomeClickListener = null;
                    presenterMineClickListener = null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.publishButton.setOnClickListener(presenterPublishClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Trace for position 1 with a presenter: 0x100 built the home listener, and mine gets
            // none, so only a tap on home reaches onHomeTabClick.
            this.homeTab.setOnClickListener(presenterHomeClickListener);
            this.mineTab.setOnClickListener(presenterMineClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.homeIcon, dataHandlerTabPositionInt1HomeIconAndroidDrawableIcHomeNorAndroidDrawableIcHomePre);
            ImageViewBindingAdapter.setImageDrawable(this.mineIcon, dataHandlerTabPositionInt1MineIconAndroidDrawableIcMineNorAndroidDrawableIcMinePre);
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The result is cast to this type, so R.layout.activity_main must be the layout this class
        // binds.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so bind still checks the root view's tag.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with a null tag,
        // throws instead of being bound with the wrong slots.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class PresenterPublishClickListener implements android.view.View.OnClickListener{
        private MainActivity.ClickHandler value;
        public PresenterPublishClickListener setValue(MainActivity.ClickHandler value) {
            this.value = value;
            // Returns null for a null handler, so the caller passes null to setOnClickListener and
            // clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the handler set last; a null handler never yields this stub from
            // setValue, so value is non-null whenever the stub is attached.
            this.value.onRecordClick(arg0); 
        }
    }
    public static class PresenterHomeClickListener implements android.view.View.OnClickListener{
        private MainActivity.ClickHandler value;
        public PresenterHomeClickListener setValue(MainActivity.ClickHandler value) {
            this.value = value;
            // Same null rule as the publish stub: no handler means no listener on the home tab.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onHomeTabClick(arg0); 
        }
    }
    public static class PresenterMineClickListener implements android.view.View.OnClickListener{
        private MainActivity.ClickHandler value;
        public PresenterMineClickListener setValue(MainActivity.ClickHandler value) {
            this.value = value;
            // Same null rule: no handler means no listener on the mine tab.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMineTabClick(arg0); 
        }
    }
    // dirty flags: 0x1 tabPosition, 0x2 presenter, 0x4 dataHandler, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
