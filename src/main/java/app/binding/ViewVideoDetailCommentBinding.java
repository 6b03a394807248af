/*
 * Gives typed access to the root of the view_video_detail_comment layout, a ChildListView, and
 * holds no variables or binding expressions. The constructor takes the root from slot 0, clears
 * its binding tag and calls invalidateAll. That call only raises the single dirty bit, which
 * executeBindings later clears. The inflate overloads build the view through DataBindingUtil or a
 * plain LayoutInflater. The bind overloads check the root's layout tag before constructing.
 */
package app.binding;

import android.view.View;

public class ViewVideoDetailCommentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The layout's root, exposed as a public field. Nothing in this class sets its contents.
     */
    public final com.lorvirex.android.niyoumo.view.ChildListView commentList;

    public ViewVideoDetailCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root view at index 0, found by its binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.commentList = (com.lorvirex.android.niyoumo.view.ChildListView) bindings[0];
        this.commentList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The sole dirty bit. It makes hasPendingBindings report true until
                // executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
            // The layout declares no variables, so callers setting any id get false.
            return false;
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
            // Clearing is the whole bind, since no view depends on the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty bits: 0x1 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ViewVideoDetailCommentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoDetailCommentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewVideoDetailCommentBinding)android.databinding.DataBindingUtil.<ViewVideoDetailCommentBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.view_video_detail_comment, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoDetailCommentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoDetailCommentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent means no parent layout params apply. The inflated root must
        // still carry the layout tag, or bind throws.
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.view_video_detail_comment, null, false), bindingComponent);
    }
    public static ViewVideoDetailCommentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoDetailCommentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker, including an untagged one, throws a
        // RuntimeException.
        if (!"layout/view_video_detail_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoDetailCommentBinding(bindingComponent, view);
    }
}
