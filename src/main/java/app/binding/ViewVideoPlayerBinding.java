/*
 * Gives typed access to the view_video_player layout, which has no bound variables. Its root is a
 * FrameLayout reached through its binding tag, and it holds a SurfaceView found by id. The
 * constructor resolves both views, clears the root's tag and requests a first bind.
 * executeBindings only clears the single dirty bit. The inflate and bind overloads create
 * instances, and bind rejects any view whose tag does not name this layout.
 */
package app.binding;

import android.view.View;

import com.lorvirex.android.niyoumo.R;

public class ViewVideoPlayerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the one id-mapped view. Its slot 1 fits the array size of 2 used in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.surface_view, 1);
    }
    /**
     * Private, and only touched here to clear its binding tag.
     */
    private final android.widget.FrameLayout surfaceHolderLayout;
    public final android.view.SurfaceView surfaceView;

    public ViewVideoPlayerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.surfaceHolderLayout = (android.widget.FrameLayout) bindings[0];
        this.surfaceHolderLayout.setTag(null);
        // The surface view's tag is left alone because it was found by id rather than by a binding
        // tag.
        this.surfaceView = (android.view.SurfaceView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only dirty bit. hasPendingBindings stays true until executeBindings clears
                // it.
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
            // The layout declares no variables, so every id is rejected with false.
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
            mDirtyFlags = 0;
        }
    }
    // dirty bits: 0x1 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewVideoPlayerBinding)android.databinding.DataBindingUtil.<ViewVideoPlayerBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.view_video_player, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoPlayerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then checks the tag in
        // bind.
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.view_video_player, null, false), bindingComponent);
    }
    public static ViewVideoPlayerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoPlayerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker, including an untagged one, throws a
        // RuntimeException.
        if (!"layout/view_video_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoPlayerBinding(bindingComponent, view);
    }
}
