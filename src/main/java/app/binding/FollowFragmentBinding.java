/*
 * Binds the fragment_follow layout to typed view fields and has no data variables. Static
 * factories either inflate the layout or take an existing view. bind checks the root's layout tag,
 * and the constructor pulls ten views out of the array that mapBindings returns. Views without
 * binding tags are found through sViewsWithIds, which the static block fills before any instance
 * is built. The dirty flag only records that a rebind is pending; executeBindings clears it and
 * writes nothing to the views.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array. The static block at the end of the class fills
     * it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivHeader;
    public final ImageView ivIcon;
    public final LinearLayout llRecommend;
    public final ListView lvRecommend;
    public final RecyclerView rcVideo;
    public final RelativeLayout rlNoData;
    public final RelativeLayout relContact;
    public final SmartRefreshLayout smartLayout;
    public final TextView tvNoLogin;

    public FollowFragmentBinding(DataBindingComponent bindingComponent, View v) {
        super(bindingComponent, v, 0);
        // There are ten slots, 0 to 9. Slot 0 is the root, and slots 1 to 9 come from the views
        // found by the ids in sViewsWithIds. Each cast below must match that view's class in the
        // layout, or construction fails with ClassCastException.
        Object[] bindings = FollowFragmentBinding.mapBindings(bindingComponent, v, 10, FollowFragmentBinding.includedLayouts, FollowFragmentBinding.sViewsWithIds);
        this.ivHeader = (ImageView) bindings[2];
        this.ivIcon = (ImageView) bindings[6];
        // Slot 1 is registered under the id llNoData, so rlNoData holds that view.
        this.rlNoData = (RelativeLayout) bindings[1];
        this.llRecommend = (LinearLayout) bindings[4];
        this.lvRecommend = (ListView) bindings[7];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Clearing the root's tag removes the layout tag that bind checked, so calling bind again
        // on the same view fails. setRootTag then attaches this binding to the root view.
        this.rlRoot.setTag(null);
        this.rcVideo = (RecyclerView) bindings[9];
        this.relContact = (RelativeLayout) bindings[5];
        this.smartLayout = (SmartRefreshLayout) bindings[8];
        this.tvNoLogin = (TextView) bindings[3];
        this.setRootTag(v);
        // Marks the binding dirty and schedules its first pass, which has no expressions to
        // evaluate.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used, because the binding has no variables or observables.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object var, int fieldId) { return false; }

    /**
     * Only resets the flag, so hasPendingBindings turns false. The binding has no expressions, so
     * no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Every inflate overload ends in either DataBindingUtil.inflate or bind. The overloads without
     * a component use DataBindingUtil's default component.
     */
    public static FollowFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FollowFragmentBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FollowFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_follow, root, attachToRoot, bindingComponent);
    }

    public static FollowFragmentBinding inflate(LayoutInflater inflater) {
        return FollowFragmentBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FollowFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and then verifies the root tag through bind.
        return FollowFragmentBinding.bind(inflater.inflate(R.layout.fragment_follow, null, false), bindingComponent);
    }

    public static FollowFragmentBinding bind(View view) {
        return FollowFragmentBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FollowFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag layout/fragment_follow_0. A view from another
        // layout, or one whose tag an earlier constructor already cleared, throws
        // RuntimeException.
        if (!"layout/fragment_follow_0".equals(view.getTag())) throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FollowFragmentBinding(bindingComponent, view);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 1 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rlRoot;

    static {
        FollowFragmentBinding.sViewsWithIds.put(R.id.llNoData, 1);
        FollowFragmentBinding.sViewsWithIds.put(R.id.ivHeader, 2);
        FollowFragmentBinding.sViewsWithIds.put(R.id.tvNoLogin, 3);
        FollowFragmentBinding.sViewsWithIds.put(R.id.llRecommend, 4);
        FollowFragmentBinding.sViewsWithIds.put(R.id.relContact, 5);
        FollowFragmentBinding.sViewsWithIds.put(R.id.ivIcon, 6);
        FollowFragmentBinding.sViewsWithIds.put(R.id.lvRecommend, 7);
        FollowFragmentBinding.sViewsWithIds.put(R.id.smartLayout, 8);
        FollowFragmentBinding.sViewsWithIds.put(R.id.rcVideo, 9);
    }
}
