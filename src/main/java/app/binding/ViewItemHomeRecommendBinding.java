/*
 * Binds a recommended user and a followed flag to a row with an avatar, a nickname with a gender
 * icon, remarks and a follow button. setUser and setFollowed set separate dirty bits (0x1 and 0x2)
 * and request a rebind. executeBindings takes the bits, recomputes only what depends on the
 * changed inputs, writes the user views on 0x5 and writes the follow button on 0x7. The button
 * depends on both inputs, so a change to either one refreshes it, and bits above 0x7 in the local
 * copy choose which branch values get computed.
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
import com.lorvirex.android.niyoumo.model.User;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;

public class ViewItemHomeRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All five views carry binding tags, so neither an include table nor an id table is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final SimpleDraweeView avatar;
    private final TextView nickNameView;
    private final TextView remarksView;
    public final RelativeLayout rootLayout;
    public final TextView followButton;
    // variables
    private User user;
    private Boolean followed;

    // 0x1: user changed, 0x2: followed changed, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ViewItemHomeRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 is the root, 1 the avatar, 2 the nickname, 3 the remarks and 4 the follow
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[1];
        this.avatar.setTag(null);
        this.nickNameView = (TextView) bindings[2];
        this.nickNameView.setTag(null);
        this.remarksView = (TextView) bindings[3];
        this.remarksView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followButton = (TextView) bindings[4];
        this.followButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both the 0x5 and the 0x7 tests, so every view is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 8:
                setUser((User) variable);
                return true;
            case 5:
                // A null Boolean is accepted here and is read as false when bound.
                setFollowed((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setUser(User user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 8 is announced for the user, matching the id used in setVariable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public User getUser() {
        return user;
    }
    public void setFollowed(Boolean followed) {
        this.followed = followed;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 5 is announced for followed, matching the id used in setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public Boolean getFollowed() {
        return followed;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showAddFollow = 0;
        java.lang.String followText = null;
        int userGender = 0;
        android.graphics.drawable.Drawable followBackground = null;
        java.lang.String userNickname = null;
        android.graphics.drawable.Drawable maleIcon = null;
        boolean userLoveDefault = false;
        com.lorvirex.android.niyoumo.model.User user = this.user;
        java.lang.String userAvatar = null;
        java.lang.Boolean followed = this.followed;
        java.lang.String userRemarks = null;
        int isFemale;

        // User-derived values are recomputed on 0x1 (user) or 0x4 (all). A change to followed
        // alone skips this block and sets isFemale to 0 through the else branch, and that value is
        // not used because the user views are not written in that case.
        if ((dirtyFlags & 0x5L) != 0) {


                if (user != null) {
                    // read user.gender
                    userGender = user.gender;
                    // read user.nickname
                    userNickname = user.getNickname();
                    // read user.avatar
                    userAvatar = user.avatar;
                    // read user.remarks
                    userRemarks = user.getRemarks();
                }


                // read user.gender == 1
                isFemale = (userGender == 1) ? (1) : (0);
            // 0x1000 marks a female user and 0x800 a non-female one; only 0x800 is read later, to
            // decide whether to look up the male icon.
            if((dirtyFlags & 0x5L) != 0) {
                if(isFemale != 0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        } else {
            isFemale = 0;
        }
        boolean followedUnboxed;
        // The follow values are recomputed on 0x1, 0x2 or 0x4, because the button also depends on
        // the user's love flag.
        if ((dirtyFlags & 0x7L) != 0) {
                // read followed, null as false
                followedUnboxed = safeUnbox(followed);
            // 0x40 marks followed and 0x20 not followed; only 0x20 leads to reading user.love
            // below.
            if((dirtyFlags & 0x7L) != 0) {
                if(followedUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            followedUnboxed = false;
        }
        // When not followed, showAddFollow is 1 if the user is not loved. A null user falls back
        // to userLoveDefault (false), which also gives 1.
        if ((dirtyFlags & 0x20L) != 0) {
                // read !user.love
                showAddFollow = ((user != null) ? (!user.isLove()) : (!userLoveDefault)) ? (1) : (0);
        }
        // Runs only for a non-female user: gender 2 gives the ic_male drawable, and any other
        // gender gives null.
        if ((dirtyFlags & 0x800L) != 0) {
                // read user.gender == 2
                int isMale = (userGender == 2) ? (1) : (0);
            if((dirtyFlags & 0x800L) != 0) {
                if(isMale != 0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                maleIcon = (isMale != 0) ? (getDrawableFromResource(nickNameView, R.drawable.ic_male)) : (null);
        }
        // Example: followed null and love false give showAddFollow 1, so the button reads
        // add_follow on sl_layout_radius_main_pick. followed true gives the followed string on
        // shape_radius_gray_bg.
        if ((dirtyFlags & 0x7L) != 0) {
                // the follow button offers "add follow" only when followed is false and the user is
                // not loved
                if (followedUnboxed) {
                    showAddFollow = 0;
                }
            // Bits 0x10|0x100 and 0x8|0x80 record which string and background were chosen; nothing
            // later in this pass reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(showAddFollow != 0) {
                        dirtyFlags |= 0x10L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L | 0x80L;
                }
            }
                followText = (showAddFollow != 0) ? (followButton.getResources().getString(R.string.add_follow)) : (followButton.getResources().getString(R.string.followed));
                followBackground = (showAddFollow != 0) ? (getDrawableFromResource(followButton, R.drawable.sl_layout_radius_main_pick)) : (getDrawableFromResource(followButton, R.drawable.shape_radius_gray_bg));
        }
        // female icon, else male icon, else none
        android.graphics.drawable.Drawable genderIcon = ((dirtyFlags & 0x5L) != 0) ? ((isFemale != 0) ? (getDrawableFromResource(nickNameView, R.drawable.ic_female)) : (maleIcon)) : (null);

        // Example: gender 1 puts ic_female to the right of the nickname, gender 2 puts ic_male
        // there, and gender 0, or a null user, shows no icon.
        if ((dirtyFlags & 0x5L) != 0) {

                // The avatar URL goes to the app's setImageUrl adapter, and a null user passes a
                // null URL.
                EditTextBindingAdapters.setImageUrl(this.avatar, userAvatar);

                TextViewBindingAdapter.setDrawableRight(this.nickNameView, genderIcon);

                TextViewBindingAdapter.setText(this.nickNameView, userNickname);

                TextViewBindingAdapter.setText(this.remarksView, userRemarks);
        }
        // The button is written whenever either input changed, because its text and background
        // depend on both.
        if ((dirtyFlags & 0x7L) != 0) {

                ViewBindingAdapter.setBackground(this.followButton, followBackground);

                TextViewBindingAdapter.setText(this.followButton, followText);
        }
    }

    public static ViewItemHomeRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHomeRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewItemHomeRecommendBinding)DataBindingUtil.inflate(inflater, R.layout.view_item_home_recommend, root, attachToRoot, bindingComponent);
    }
    public static ViewItemHomeRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHomeRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root is detached.
        return bind(inflater.inflate(R.layout.view_item_home_recommend, null, false), bindingComponent);
    }
    public static ViewItemHomeRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewItemHomeRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/view_item_home_recommend_0, or bind throws a
        // RuntimeException.
        if (!"layout/view_item_home_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewItemHomeRecommendBinding(bindingComponent, view);
    }
}
