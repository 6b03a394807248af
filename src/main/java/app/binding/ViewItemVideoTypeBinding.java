/*
 * Binds the view_item_video_type layout. The title text comes from a VideoType model, and the icon
 * switches between a selected and a normal drawable according to a Boolean flag. Each of the two
 * setters sets its own dirty bit and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and updates only the views whose inputs changed. All three views are
 * reached through binding tags, so no id table is needed. The inflate and bind overloads end in
 * the constructor once the root's layout tag has been checked.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.lorvirex.android.niyoumo.R;

public class ViewItemVideoTypeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ImageView iconView;
    private final android.widget.TextView titleView;
    private com.lorvirex.android.niyoumo.model.VideoType videoType;
    /**
     * Boxed so it can be null. A null value is treated as not selected when the icon is chosen.
     */
    private java.lang.Boolean selected;

    public ViewItemVideoTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title at 1 and the icon at 2, each found by its binding
        // tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the rebind-all bit 0x4. Both masks 0x5 and 0x6 include it, so a full
                // invalidate refreshes the icon and the title together.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 10 takes the VideoType and id 7 the selected flag, and any other id returns false. A
        // value of the wrong class throws ClassCastException at the cast.
        switch (variableId) {
            case 10 :
                setVideoType((com.lorvirex.android.niyoumo.model.VideoType) variable);
                break;
            case 7 :
                setSelected((java.lang.Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVideoType(com.lorvirex.android.niyoumo.model.VideoType videoType) {
        this.videoType = videoType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public com.lorvirex.android.niyoumo.model.VideoType getVideoType() {
        return this.videoType;
    }
    public void setSelected(java.lang.Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public java.lang.Boolean getSelected() {
        return this.selected;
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
        java.lang.Boolean selected = this.selected;
        com.lorvirex.android.niyoumo.model.VideoType videoType = this.videoType;
        java.lang.String videoTypeTitle = null;
        boolean selectedBoolean = false;
        // Stays null unless the icon is recomputed. It is only applied under the same 0x5 mask, so
        // a leftover null never reaches the icon.
        android.graphics.drawable.Drawable selectedDrawableTypeSelectedDrawableTypeNor = null;

        // Mask 0x5 is the selected bit plus rebind-all. Example: setSelected(true) sets 0x1, and
        // 0x1 & 0x5 is non-zero, so the selected drawable is loaded. Meanwhile 0x1 & 0x6 is zero,
        // so the title is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null flag keeps selectedBoolean false, so the normal icon is shown.
                if (selected != null) {
                    // read selected.boolean()
                    selectedBoolean = selected.booleanValue();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // selected or normal type icon
                selectedDrawableTypeSelectedDrawableTypeNor = selectedBoolean ? getDrawableFromResource(iconView, R.drawable.ic_type_selectd) : getDrawableFromResource(iconView, R.drawable.ic_type_nor);
        }
        // Mask 0x6 is the videoType bit plus rebind-all. Example: setVideoType alone sets 0x2,
        // which passes this mask but not 0x5, so only the title is refreshed.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null VideoType leaves videoTypeTitle null, and that null is then set as the
                // title text.
                if (videoType != null) {
                    // read videoType.title
                    videoTypeTitle = videoType.title;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, videoTypeTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, selectedDrawableTypeSelectedDrawableTypeNor);
        }
    }
    // dirty bits: 0x1 selected, 0x2 videoType, 0x4 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ViewItemVideoTypeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemVideoTypeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewItemVideoTypeBinding)android.databinding.DataBindingUtil.<ViewItemVideoTypeBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.view_item_video_type, root, attachToRoot, bindingComponent);
    }
    public static ViewItemVideoTypeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemVideoTypeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.view_item_video_type, null, false), bindingComponent);
    }
    public static ViewItemVideoTypeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemVideoTypeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker, including an untagged one, throws a
        // RuntimeException.
        if (!"layout/view_item_video_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemVideoTypeBinding(bindingComponent, view);
    }
}
