/*
 * Gives typed access to sixteen views of the video editing layout, among them a live window, image
 * views, text views, two recycler views and two buttons. The constructor fills a sixteen-slot
 * array, the root plus one view for each id in viewIds, and keeps fifteen of those views as public
 * fields. Only the root has its tag cleared. No variables are bound, so executeBindings only
 * clears the dirty flag, and the static inflate and bind methods create instances from
 * activity_video_edit.
 */
package app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.meicam.sdk.NvsLiveWindow;

public class ActivityVideoEditBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 0 is the root and these ids map to slots 1 through 15; each number here is the index
     * the constructor casts from, so moving an entry means moving the matching cast. The text id
     * at slot 12 comes from another package's R class and ends up in titleText.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.live_window, 1);
        viewIds.put(R.id.play_image, 2);
        viewIds.put(R.id.replay_image, 3);
        viewIds.put(R.id.sequence_view_linear_layout, 4);
        viewIds.put(R.id.range_bar, 5);
        viewIds.put(R.id.Time, 6);
        viewIds.put(R.id.in_time, 7);
        viewIds.put(R.id.out_time, 8);
        viewIds.put(R.id.time_fx, 9);
        viewIds.put(R.id.time_fx_recycler_view, 10);
        viewIds.put(R.id.package_fx, 11);
        viewIds.put(com.calnenix.update.R.id.text, 12);
        viewIds.put(R.id.package_fx_recycler_view, 13);
        viewIds.put(R.id.filter_fx, 14);
        viewIds.put(R.id.timeline_fx, 15);
    }
    // views
    public final LinearLayout timeLayout;
    public final Button filterFx;
    public final TextView inTime;
    public final NvsLiveWindow liveWindow;
    private final LinearLayout rootLayout;
    public final TextView outTime;
    public final RelativeLayout packageFx;
    public final RecyclerView packageFxRecyclerView;
    public final ImageView playImage;
    public final LinearLayout rangeBar;
    public final ImageView replayImage;
    public final LinearLayout sequenceViewLayout;
    public final TextView titleText;
    public final RelativeLayout timeFx;
    public final RecyclerView timeFxRecyclerView;
    public final Button timelineFx;

    private long mDirtyFlags = -1L;

    public ActivityVideoEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots cover the root plus the fifteen id entries above.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewIds);
        // Fields are assigned out of slot order; what must hold is that each cast matches the view
        // registered at that slot, so slot 6 (the Time id) must be a LinearLayout or the cast
        // throws ClassCastException.
        this.timeLayout = (LinearLayout) bindings[6];
        this.filterFx = (Button) bindings[14];
        this.inTime = (TextView) bindings[7];
        this.liveWindow = (NvsLiveWindow) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the views found by id keep whatever tags they carry.
        this.rootLayout.setTag(null);
        this.outTime = (TextView) bindings[8];
        this.packageFx = (RelativeLayout) bindings[11];
        this.packageFxRecyclerView = (RecyclerView) bindings[13];
        this.playImage = (ImageView) bindings[2];
        this.rangeBar = (LinearLayout) bindings[5];
        this.replayImage = (ImageView) bindings[3];
        this.sequenceViewLayout = (LinearLayout) bindings[4];
        this.titleText = (TextView) bindings[12];
        this.timeFx = (RelativeLayout) bindings[9];
        this.timeFxRecyclerView = (RecyclerView) bindings[10];
        this.timelineFx = (Button) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single 0x1 flag; setting it marks a pass as pending, and that pass changes no
                // view.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is refused with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock; since no expressions exist, this is all
            // a pass does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityVideoEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates activity_video_edit through DataBindingUtil with the supplied component.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_video_edit, root, attachToRoot, bindingComponent);
    }
    public static ActivityVideoEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_video_edit, null, false), bindingComponent);
    }
    public static ActivityVideoEditBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/activity_video_edit_0"; otherwise, including for a null
        // tag, a RuntimeException reporting the found tag is thrown.
        if (!"layout/activity_video_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoEditBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
