/*
 * Binds a Comment to a row showing an avatar image, a nickname and the comment text. A caller gets
 * an instance from inflate or bind, then hands over the Comment through setComment or through
 * setVariable with id 2; each setter marks mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those flags under the instance lock, reads the comment's fields once and
 * writes them to the views, colouring the nickname by gender. The flag word is the only state
 * shared between the setters and the rebind pass.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvirex.android.niyoumo.EditTextBindingAdapters;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Comment;

import android.databinding.adapters.TextViewBindingAdapter;

public class ViewItemComment2Binding extends ViewDataBinding {
    /**
     * With no included layouts and no id-only views, mapBindings finds all four views by their
     * binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final SimpleDraweeView avatar;
    private final RelativeLayout rootLayout;
    public final TextView contentView;
    public final TextView nickNameView;
    // variables
    private Comment comment;

    // 0x1: comment changed, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public ViewItemComment2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a four-slot array indexed by each view's binding tag: slot 0 is the root, 1 the
        // avatar, 2 the nickname and 3 the content. Each tag is cleared right after its view is
        // captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[3];
        this.contentView.setTag(null);
        this.nickNameView = (TextView) bindings[2];
        this.nickNameView.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are filled even before any comment is set. With a
        // null comment, the texts and the image URL bind as null and the nickname gets the
        // non-female colour.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x2 on its own already passes every 0x3 test in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the starting value of -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                // The cast throws ClassCastException if id 2 arrives with a value that is not a
                // Comment.
                setComment((Comment) variable);
                return true;
        }
        return false;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners get property id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public Comment getComment() {
        return comment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the flags and clearing them under the lock means a setter that runs during
            // this pass marks them again and triggers a later pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String comment_userAvatar = null;
        java.lang.String comment_content = null;
        java.lang.String comment_userNickName = null;
        com.lorvirex.android.niyoumo.model.Comment comment = this.comment;
        int isFemale = 0;
        int comment_gender = 0;
        int nickNameColor = 0;

        // Either bit 0x1 (comment set) or 0x2 (invalidate all) forces a full recompute, since no
        // single field is tracked apart from the others.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null comment leaves every local at its default: null strings and gender 0.
                if (comment != null) {
                    // read comment.gender
                    comment_gender = comment.gender;
                    // read comment.content
                    comment_content = comment.content;
                    // read comment.avatar
                    comment_userAvatar = comment.avatar;
                    // read comment.nickName
                    comment_userNickName = comment.nickName;
                }


                // read comment.gender == 1
                isFemale = (comment_gender == 1) ? (1) : (0);
            // Bits 0x8 and 0x4 go only into the local copy and record which colour branch was
            // taken; nothing later in this pass reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(isFemale != 0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read comment.gender == 1 ? main_red : main_blue
                nickNameColor = (isFemale != 0) ? getColorFromResource(nickNameView, R.color.main_red) : getColorFromResource(nickNameView, R.color.main_blue);
        }

        // The views are written only when the same bits fired, so a pass with nothing dirty leaves
        // them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

                // Loading the avatar URL is handed to the app's setImageUrl adapter, and a null
                // URL is passed through unchanged.
                EditTextBindingAdapters.setImageUrl(this.avatar, comment_userAvatar);

                TextViewBindingAdapter.setText(this.contentView, comment_content);

                TextViewBindingAdapter.setText(this.nickNameView, comment_userNickName);
                // Example: gender 1 gives the main_red colour, while gender 0, 2 or any other
                // value gives main_blue.
                this.nickNameView.setTextColor(nickNameColor);
        }
    }

    public static ViewItemComment2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemComment2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout from its root tag, and the result is
        // cast to this type.
        return (ViewItemComment2Binding)DataBindingUtil.inflate(inflater, R.layout.view_item_comment2, root, attachToRoot, bindingComponent);
    }
    public static ViewItemComment2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemComment2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root is detached and the caller must attach it.
        return bind(inflater.inflate(R.layout.view_item_comment2, null, false), bindingComponent);
    }
    public static ViewItemComment2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemComment2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/view_item_comment2_0. Any other view, including one
        // with no tag, makes bind throw a RuntimeException that names the tag it found.
        if (!"layout/view_item_comment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemComment2Binding(bindingComponent, view);
    }
}
