/*
 * Binds the settings screen layout to a click handler. The constructor pulls seven views out of
 * the inflated tree. setPresenter records a handler, marks it dirty and asks for a rebind.
 * executeBindings later reads and clears the dirty bits and, when either bit is set, wraps the
 * handler in five reusable listener objects and attaches them to the logout, feedback, notice,
 * clear-cache and about rows. The static inflate and bind methods create an instance from the
 * layout or from a view that is already inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.mine.SettingActivity;

public class ActivitySettingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the tvCache id to slot 6 of the bindings array so mapBindings can find that view by id;
     * the other six slots are filled without an id entry here.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.tvCache, 6);
    }
    // views
    public final TextView logoutRow;
    private final LinearLayout rootLayout;
    private final TextView feedbackRow;
    private final TextView noticeRow;
    public final TextView tvCache;
    private final LinearLayout clearCacheRow;
    private final TextView aboutRow;
    // variables
    private SettingActivity.SettingClickHandler presenter;
    // listeners
    private AboutListener aboutListener;
    private FeedbackListener feedbackListener;
    private ClearCacheListener clearCacheListener;
    private NoticeListener noticeListener;
    private LogoutListener logoutListener;

    /**
     * Bit 0x1 marks a changed presenter and bit 0x2 a full invalidate, and any nonzero value
     * counts as a pending rebind; the initial -1 is replaced by 0x2 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, with the root at index 0; the casts below depend on each index holding a
        // view of the matching type, so reordering views in the layout means changing these
        // indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        this.logoutRow = (TextView) bindings[5];
        this.logoutRow.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.feedbackRow = (TextView) bindings[2];
        this.feedbackRow.setTag(null);
        this.noticeRow = (TextView) bindings[1];
        this.noticeRow.setTag(null);
        this.clearCacheRow = (LinearLayout) bindings[3];
        this.clearCacheRow.setTag(null);
        this.tvCache = (TextView) bindings[6];
        this.aboutRow = (TextView) bindings[4];
        this.aboutRow.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees every field assigned; it schedules the initial
        // listener attachment even before any presenter is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending presenter bit with 0x2 alone; the 0x3 mask in
                // executeBindings still matches, so the full listener pass runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from either setPresenter or invalidateAll, counts as pending until
            // executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted and cast to the handler type, so a value of another type throws
        // ClassCastException; any other id returns false and changes nothing.
        switch(variableId) {
            case 1 :
                setPresenter((SettingActivity.SettingClickHandler) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(SettingActivity.SettingClickHandler presenter) {
        this.presenter = presenter;
        // The field is written before the bit is set under the lock, so the rebind requested below
        // reads the new handler; notifyPropertyChanged uses id 1, the same id setVariable handles.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }
    public SettingActivity.SettingClickHandler getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a setPresenter arriving
            // mid-pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all five listeners built in this pass share the same handler
        // even if the field changes meanwhile.
        SettingActivity.SettingClickHandler presenter = this.presenter;
        FeedbackListener feedbackAndroidViewViewOnClickListener = null;
        LogoutListener logoutAndroidViewViewOnClickListener = null;
        ClearCacheListener clearCacheAndroidViewViewOnClickListener = null;
        NoticeListener noticeAndroidViewViewOnClickListener = null;
        AboutListener aboutAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (presenter != null) {
                    // Each listener field is created on first use and reused afterwards, and
                    // withPresenter returns the listener itself because presenter is non-null
                    // here; for example, a second setPresenter call keeps the five objects and
                    // only swaps the handler they forward to.
                    feedbackAndroidViewViewOnClickListener = (((feedbackListener == null) ? (feedbackListener = new FeedbackListener()) : feedbackListener).withPresenter(presenter));
                    logoutAndroidViewViewOnClickListener = (((logoutListener == null) ? (logoutListener = new LogoutListener()) : logoutListener).withPresenter(presenter));
                    clearCacheAndroidViewViewOnClickListener = (((clearCacheListener == null) ? (clearCacheListener = new ClearCacheListener()) : clearCacheListener).withPresenter(presenter));
                    noticeAndroidViewViewOnClickListener = (((noticeListener == null) ? (noticeListener = new NoticeListener()) : noticeListener).withPresenter(presenter));
                    aboutAndroidViewViewOnClickListener = (((aboutListener == null) ? (aboutListener = new AboutListener()) : aboutListener).withPresenter(presenter));
                }
        }
        // Same mask as above, so when presenter is null the five locals are still null here and
        // any listeners attached earlier are removed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.logoutRow.setOnClickListener(logoutAndroidViewViewOnClickListener);
            this.feedbackRow.setOnClickListener(feedbackAndroidViewViewOnClickListener);
            this.noticeRow.setOnClickListener(noticeAndroidViewViewOnClickListener);
            this.clearCacheRow.setOnClickListener(clearCacheAndroidViewViewOnClickListener);
            this.aboutRow.setOnClickListener(aboutAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class AboutListener implements View.OnClickListener{
        private SettingActivity.SettingClickHandler presenter;
        /**
         * Returns null for a null handler so the caller can pass the result straight to
         * setOnClickListener and clear the click; the field is overwritten either way.
         */
        public AboutListener withPresenter(SettingActivity.SettingClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onAboutClick(arg0);
        }
    }
    /**
     * FeedbackListener, ClearCacheListener, NoticeListener and LogoutListener repeat the
     * AboutListener pattern, each forwarding the clicked view to its own handler method.
     */
    public static class FeedbackListener implements View.OnClickListener{
        private SettingActivity.SettingClickHandler presenter;
        public FeedbackListener withPresenter(SettingActivity.SettingClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onFeedbackClick(arg0);
        }
    }
    public static class ClearCacheListener implements View.OnClickListener{
        private SettingActivity.SettingClickHandler presenter;
        public ClearCacheListener withPresenter(SettingActivity.SettingClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onClearCacheClick(arg0);
        }
    }
    public static class NoticeListener implements View.OnClickListener{
        private SettingActivity.SettingClickHandler presenter;
        public NoticeListener withPresenter(SettingActivity.SettingClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onNoticeClick(arg0);
        }
    }
    public static class LogoutListener implements View.OnClickListener{
        private SettingActivity.SettingClickHandler presenter;
        public LogoutListener withPresenter(SettingActivity.SettingClickHandler presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onLogoutClick(arg0);
        }
    }

    /**
     * Inflates R.layout.activity_setting through DataBindingUtil with the default component,
     * attaching to root only when attachToRoot is true.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked before construction.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    public static ActivitySettingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_setting_0"; any other tag, null included,
        // throws a RuntimeException that reports the tag found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
