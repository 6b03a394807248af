/*
 * Binds the fragment_home layout to a HomeFragment.HomeClickHandler so that its search and more
 * buttons forward clicks to the handler's onSearchClick and onMoreClick. The constructor maps the
 * views and marks everything dirty. setHandler sets a dirty bit and requests a rebind, and
 * executeBindings then points two reusable listener objects at the current handler and attaches
 * them, or gives both buttons a null listener when the handler is null. No observable fields are
 * watched, so only setting the handler or invalidating starts that pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.home.HomeFragment;

public class FragmentHomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relTop, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    // views
    public final android.widget.ImageButton moreButton;
    public final android.widget.ImageButton searchButton;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout relTop;
    public final android.support.design.widget.TabLayout tabLayout;
    public final com.lorvirex.android.niyoumo.view.HackyViewPager viewPager;
    // variables
    private HomeFragment.HomeClickHandler mHandler;
    // listeners
    private app.binding.FragmentHomeBinding.SearchClickListener mSearchClickListener;
    private app.binding.FragmentHomeBinding.MoreClickListener mMoreClickListener;

    public FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observable fields: nothing in this layout is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // 6 views: the root (0), searchButton (1), moreButton (2) and the three id-only views from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.moreButton = (android.widget.ImageButton) bindings[2];
        this.moreButton.setTag(null);
        this.searchButton = (android.widget.ImageButton) bindings[1];
        this.searchButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relTop = (android.widget.RelativeLayout) bindings[3];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[4];
        this.viewPager = (com.lorvirex.android.niyoumo.view.HackyViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the catch-all; executeBindings treats it the same as a handler
                // change.
                mDirtyFlags = 0x2L;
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
            // 1 is the variable id for handler in this binding; any other id returns false.
            case 1 :
                setHandler((HomeFragment.HomeClickHandler) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(HomeFragment.HomeClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0 marks the handler as replaced.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 1 changed, before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public HomeFragment.HomeClickHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a handler set during this pass leads to another pass.
            mDirtyFlags = 0;
        }
        app.binding.FragmentHomeBinding.SearchClickListener handlerSearchClickListener = null;
        app.binding.FragmentHomeBinding.MoreClickListener handlerMoreClickListener = null;
        HomeFragment.HomeClickHandler handler = mHandler;

        // Either bit rebuilds both listeners, since both depend only on the handler.
        if ((dirtyFlags & 0x3L) != 0) {


            // read handler::onMoreClick, or null without a handler
            handlerMoreClickListener = ((handler) == (null)) ? (null) : ( (((mMoreClickListener) == (null)) ? (mMoreClickListener = new MoreClickListener()) : mMoreClickListener).setValue(handler));
            // read handler::onSearchClick, or null without a handler
            handlerSearchClickListener = ((handler) == (null)) ? (null) : ( (((mSearchClickListener) == (null)) ? (mSearchClickListener = new SearchClickListener()) : mSearchClickListener).setValue(handler));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null handler both buttons get a null listener, so clicks no longer reach any
            // earlier handler.
            this.moreButton.setOnClickListener(handlerMoreClickListener);
            this.searchButton.setOnClickListener(handlerSearchClickListener);
        }
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home under root, attaching only if asked, and returns
        // the binding for it.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied, then binds
        // the new root.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    public static FragmentHomeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_home_0" is accepted; any other tag, or none, throws
        // before the constructor casts views.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class SearchClickListener implements android.view.View.OnClickListener{
        /**
         * Handler that clicks are sent to; replaced on each pass, so one attached listener follows
         * whichever handler is current.
         */
        private HomeFragment.HomeClickHandler value;
        /**
         * Returns null for a null handler so the result can be handed straight to
         * setOnClickListener; executeBindings only calls it with a non-null handler.
         */
        public SearchClickListener setValue(HomeFragment.HomeClickHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because a null handler yields
            // a null listener instead of this one.
            this.value.onSearchClick(arg0);
        }
    }
    /**
     * Same pattern as SearchClickListener, but it forwards clicks to onMoreClick.
     */
    public static class MoreClickListener implements android.view.View.OnClickListener{
        private HomeFragment.HomeClickHandler value;
        /**
         * Returns null for a null handler, mirroring SearchClickListener.setValue.
         */
        public MoreClickListener setValue(HomeFragment.HomeClickHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on value being non-null, which holds whenever this listener is attached.
            this.value.onMoreClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
