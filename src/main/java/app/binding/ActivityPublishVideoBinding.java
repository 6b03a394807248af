/*
 * Binds the publish-video layout to a PublishVideoActivity click handler. It captures twelve views
 * and, whenever the presenter changes or everything is invalidated, wires six of them to four
 * reusable listener stubs that forward clicks to the handler. Setting the presenter ORs 0x1 into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock and,
 * under mask 0x5, sets every listener. A data handler is also accepted and stored, but no binding
 * reads it.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.ui.video.PublishVideoActivity;
import com.lorvirex.android.niyoumo.view.RoundImageView;

public class ActivityPublishVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views in slots 7 to 11 are found by id; slots 0 to 6 are tagged views whose tags are cleared
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llTop, 7);
        sViewsWithIds.put(R.id.ivCover, 8);
        sViewsWithIds.put(R.id.edtDesc, 9);
        sViewsWithIds.put(R.id.llVideoType, 10);
        sViewsWithIds.put(R.id.lvType, 11);
    }
    // views
    public final EditText descEdit;
    public final RoundImageView coverImage;
    public final LinearLayout topLayout;
    public final LinearLayout videoTypeLayout;
    public final ListView typeList;
    private final RelativeLayout topRoot;
    private final RelativeLayout typeConfirmLayout;
    private final ImageView cancelIcon;
    private final TextView publishText;
    public final TextView coverText;
    public final TextView typeText;
    /**
     * Takes part only as a click target; see executeBindings.
     */
    public final View dimView;
    // variables
    private PublishVideoActivity.ClickHandler presenter;
    /**
     * Held for getDataHandler only; executeBindings does not read it.
     */
    private PublishVideoActivity.DataHandler dataHandler;
    // listeners
    private PresenterCoverClickListener presenterCoverClickListener;
    /**
     * Stubs persist across passes and are re-aimed at the current presenter, so a pass creates no
     * new listener objects after the first.
     */
    private PresenterPublishClickListener presenterPublishClickListener;
    private PresenterTypeSelectedClickListener presenterTypeSelectedClickListener;
    private PresenterToggleClickListener presenterToggleClickListener;

    public ActivityPublishVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields: nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // 12 slots: 0 to 6 are found by binding tag, 7 to 11 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.descEdit = (EditText) bindings[9];
        this.coverImage = (RoundImageView) bindings[8];
        this.topLayout = (LinearLayout) bindings[7];
        this.videoTypeLayout = (LinearLayout) bindings[10];
        this.typeList = (ListView) bindings[11];
        this.topRoot = (RelativeLayout) bindings[0];
        this.topRoot.setTag(null);
        this.typeConfirmLayout = (RelativeLayout) bindings[1];
        this.typeConfirmLayout.setTag(null);
        this.cancelIcon = (ImageView) bindings[5];
        this.cancelIcon.setTag(null);
        this.publishText = (TextView) bindings[6];
        this.publishText.setTag(null);
        this.coverText = (TextView) bindings[3];
        this.coverText.setTag(null);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.dimView = (View) bindings[4];
        this.dimView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in mask 0x5, so the pass after an invalidate sets all six listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the presenter and 4 the data handler; any other id returns false.
        boolean variableSet = true;
        switch(variableId) {
 
        case 1 :
            setPresenter((PublishVideoActivity.ClickHandler) variable);
            break;
        case 4 :
            setDataHandler((PublishVideoActivity.DataHandler) variable);
            break;
        default:
            variableSet = false;
            break;
    }
        return variableSet;
    }

    public void setPresenter(PublishVideoActivity.ClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // 0x1 also falls in mask 0x5, so the next pass re-points all four stubs at the new
            // presenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public PublishVideoActivity.ClickHandler getPresenter() {
        return presenter;
    }

    public void setDataHandler(PublishVideoActivity.DataHandler DataHandler) {
        // Stores the handler without setting a dirty bit or requesting a rebind.
        this.dataHandler = DataHandler;
    }
    public PublishVideoActivity.DataHandler getDataHandler() {
        return dataHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a presenter set during this pass
            // schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PresenterCoverClickListener presenterCoverClickListener = null;
        PresenterPublishClickListener presenterPublishClickListener = null;
        PublishVideoActivity.ClickHandler presenter1 = this.presenter;
        PresenterTypeSelectedClickListener presenterTypeSelectedClickListener = null;
        PresenterToggleClickListener presenterToggleClickListener = null;

        // When presenter1 is null, every local stays null, so the block below removes the click
        // listeners from all six views.
        if ((dirtyFlags & 0x5L) != 0) {
                if (presenter1 != null) {
                    // For a non-null presenter, setValue returns the stub itself, so the local and
                    // the field refer to the same object.
                    presenterCoverClickListener = (((this.presenterCoverClickListener == null) ? (this.presenterCoverClickListener = new PresenterCoverClickListener()) : this.presenterCoverClickListener).setValue(presenter1));
                    presenterPublishClickListener = (((this.presenterPublishClickListener == null) ? (this.presenterPublishClickListener = new PresenterPublishClickListener()) : this.presenterPublishClickListener).setValue(presenter1));
                    presenterTypeSelectedClickListener = (((this.presenterTypeSelectedClickListener == null) ? (this.presenterTypeSelectedClickListener = new PresenterTypeSelectedClickListener()) : this.presenterTypeSelectedClickListener).setValue(presenter1));
                    presenterToggleClickListener = (((this.presenterToggleClickListener == null) ? (this.presenterToggleClickListener = new PresenterToggleClickListener()) : this.presenterToggleClickListener).setValue(presenter1));
                }
        }
        // Uses the same 0x5 mask as the block above, so listeners are applied exactly when they
        // were rebuilt.
        if ((dirtyFlags & 0x5L) != 0) {
            // cancelIcon, typeText and dimView share one listener instance: each of them opens or
            // closes the type panel.
            this.typeConfirmLayout.setOnClickListener(presenterTypeSelectedClickListener);
            this.cancelIcon.setOnClickListener(presenterToggleClickListener);
            // Routing: typeConfirmLayout goes to onTypeSelected, publishText to onPublishClick,
            // coverText to onCoverClick, and cancelIcon, typeText and dimView to onToggleClick.
            this.publishText.setOnClickListener(presenterPublishClickListener);
            this.coverText.setOnClickListener(presenterCoverClickListener);
            this.typeText.setOnClickListener(presenterToggleClickListener);
            this.dimView.setOnClickListener(presenterToggleClickListener);
        }
    }

    public static ActivityPublishVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityPublishVideoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_publish_video, root, attachToRoot, bindingComponent);
    }
    public static ActivityPublishVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the tag check in bind still applies.
        return bind(inflater.inflate(R.layout.activity_publish_video, null, false), bindingComponent);
    }
    public static ActivityPublishVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPublishVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws rather than being bound
        // with the wrong slots.
        if (!"layout/activity_publish_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPublishVideoBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class PresenterCoverClickListener implements android.view.View.OnClickListener{
        private PublishVideoActivity.ClickHandler value;
        public PresenterCoverClickListener setValue(PublishVideoActivity.ClickHandler value) {
            this.value = value;
            // Returns null for a null handler so the view ends up with no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because the stub is attached only after setValue returned
            // it.
            this.value.onCoverClick(arg0); 
        }
    }
    public static class PresenterPublishClickListener implements android.view.View.OnClickListener{
        private PublishVideoActivity.ClickHandler value;
        public PresenterPublishClickListener setValue(PublishVideoActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap on publishText to the handler's onPublishClick.
            this.value.onPublishClick(arg0); 
        }
    }
    public static class PresenterTypeSelectedClickListener implements android.view.View.OnClickListener{
        private PublishVideoActivity.ClickHandler value;
        public PresenterTypeSelectedClickListener setValue(PublishVideoActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap on typeConfirmLayout to onTypeSelected.
            this.value.onTypeSelected(arg0); 
        }
    }
    public static class PresenterToggleClickListener implements android.view.View.OnClickListener{
        private PublishVideoActivity.ClickHandler value;
        public PresenterToggleClickListener setValue(PublishVideoActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Shared by three views, so onToggleClick receives whichever of them was tapped as its
            // argument.
            this.value.onToggleClick(arg0); 
        }
    }
    // dirty flags: 0x1 presenter, 0x4 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
