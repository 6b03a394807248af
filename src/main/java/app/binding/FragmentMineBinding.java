/*
 * Binds the "mine" layout's views to a User and a MineClickHandler presenter. setUser and
 * setPresenter store their value, set a dirty bit and request a rebind. executeBindings then takes
 * and clears the bits under a lock. When the presenter bit or the full-refresh bit is set, it
 * rebuilds the click listeners. When the user bit or the full-refresh bit is set, it pushes the
 * avatar URL, nickname and formatted wallet. The twelve listener stubs are created once, cached in
 * fields and re-pointed at the current presenter on each rebind. Instances come from the inflate
 * and bind factories, and bind checks the root's layout tag first.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvirex.android.niyoumo.EditTextBindingAdapters;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.User;
import com.lorvirex.android.niyoumo.ui.mine.MineFragment.MineClickHandler;

import android.databinding.adapters.TextViewBindingAdapter;
import app.util.FormatUtils;

/**
 * Holds every view of the layout plus the two bound variables; views with binding expressions are
 * private because only executeBindings writes to them.
 */
public class FragmentMineBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; their slots 16 to 20 come after the tagged views in slots 0 to 15.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relTop, 16);
        sViewsWithIds.put(R.id.relLogin, 17);
        sViewsWithIds.put(R.id.ivDefaultAvatar, 18);
        sViewsWithIds.put(R.id.vCenter, 19);
        sViewsWithIds.put(R.id.relInfo, 20);
    }
    // views
    public final SimpleDraweeView avatarView;
    /**
     * Found only by id, so unlike the bound views its tag is not cleared in the constructor.
     */
    public final ImageView defaultAvatar;
    public final RelativeLayout infoLayout;
    public final RelativeLayout loginLayout;
    public final TextView nicknameText;
    public final RelativeLayout topLayout;
    public final TextView walletText;
    public final View centerView;
    /**
     * The root view (slot 0); it has no expression, but it keeps a field so its marker tag can be
     * cleared.
     */
    private final ScrollView scrollView;
    private final ImageView settingIcon;
    private final LinearLayout myWorldLayout;
    private final LinearLayout personalEditLayout;
    private final LinearLayout orderLayout;
    private final LinearLayout cartLayout;
    private final LinearLayout giftBoxLayout;
    private final LinearLayout serviceLayout;
    private final ImageView noticeIcon;
    private final TextView nameText;
    private final TextView idText;
    private final TextView balanceText;
    private final TextView withdrawalsText;
    // variables
    private User mUser;
    /**
     * Target of every click listener; may be null, in which case a rebind leaves all listener
     * locals null.
     */
    private MineClickHandler mPresenter;
    // listeners
    private MineClickService mPresenterMineClickServiceAndroidViewViewOnClickListener;
    private MineClickAvatar mPresenterMineClickAvatarAndroidViewViewOnClickListener;
    private MineClickWithdrawals mPresenterMineClickWithdrawalsAndroidViewViewOnClickListener;
    private MineClickCart mPresenterMineClickCartAndroidViewViewOnClickListener;
    private MineClickWallet mPresenterMineClickWalletAndroidViewViewOnClickListener;
    private MineClickMyWorld mPresenterMineClickMyWorldAndroidViewViewOnClickListener;
    private MineClickSetting mPresenterMineClickSettingAndroidViewViewOnClickListener;
    private MineClickGiftBox mPresenterMineClickGiftBoxAndroidViewViewOnClickListener;
    private MineClickLogin mPresenterMineClickLoginAndroidViewViewOnClickListener;
    private MineClickPersonalEdit mPresenterMineClickPersonalEditAndroidViewViewOnClickListener;
    private MineClickNotice mPresenterMineClickNoticeAndroidViewViewOnClickListener;
    private MineClickOrder mPresenterMineClickOrderAndroidViewViewOnClickListener;

    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 says no observable fields are tracked, which matches the empty onFieldChange.
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 21 slots, indexed by layout marker or by the id table
        // above; each cast below depends on these slot numbers matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.avatarView = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        // Clears the marker tag mapBindings used to find this view, so the view's tag is free for
        // other use; views found only by id skip this step.
        this.avatarView.setTag(null);
        this.defaultAvatar = (android.widget.ImageView) bindings[18];
        this.infoLayout = (android.widget.RelativeLayout) bindings[20];
        this.loginLayout = (android.widget.RelativeLayout) bindings[17];
        this.nicknameText = (android.widget.TextView) bindings[6];
        this.nicknameText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.settingIcon = (android.widget.ImageView) bindings[1];
        this.settingIcon.setTag(null);
        this.topLayout = (android.widget.RelativeLayout) bindings[16];
        this.walletText = (android.widget.TextView) bindings[7];
        this.walletText.setTag(null);
        this.myWorldLayout = (android.widget.LinearLayout) bindings[10];
        this.myWorldLayout.setTag(null);
        this.personalEditLayout = (android.widget.LinearLayout) bindings[11];
        this.personalEditLayout.setTag(null);
        this.orderLayout = (android.widget.LinearLayout) bindings[12];
        this.orderLayout.setTag(null);
        this.cartLayout = (android.widget.LinearLayout) bindings[13];
        this.cartLayout.setTag(null);
        this.giftBoxLayout = (android.widget.LinearLayout) bindings[14];
        this.giftBoxLayout.setTag(null);
        this.serviceLayout = (android.widget.LinearLayout) bindings[15];
        this.serviceLayout.setTag(null);
        this.noticeIcon = (android.widget.ImageView) bindings[2];
        this.noticeIcon.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.idText = (android.widget.TextView) bindings[4];
        this.idText.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[8];
        this.balanceText.setTag(null);
        this.withdrawalsText = (android.widget.TextView) bindings[9];
        this.withdrawalsText.setTag(null);
        this.centerView = (View) bindings[19];
        // Stores this binding on the root so the data binding library can find it again from the
        // view.
        setRootTag(root);
        // The field initializer has already set every bit; invalidateAll narrows this to the
        // full-refresh bit 0x4, so the first executeBindings fills every view even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this because setters may run on other threads while executeBindings swaps out
        // the flags.
        synchronized(this) {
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
        // 1: presenter variable id
        if (1 == variableId) {
            // An object of the wrong type fails here with ClassCastException before any state
            // changes.
            setPresenter((com.lorvirex.android.niyoumo.ui.mine.MineFragment.MineClickHandler) variable);
        }
        // 8: user variable id
        else if (8 == variableId) {
            setUser((com.lorvirex.android.niyoumo.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1, notifies observers of property 1 and schedules a rebind. A null presenter is
     * accepted; the next pass then sets every click listener to null.
     */
    public void setPresenter(com.lorvirex.android.niyoumo.ui.mine.MineFragment.MineClickHandler presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.lorvirex.android.niyoumo.ui.mine.MineFragment.MineClickHandler getPresenter() {
        return mPresenter;
    }
    /**
     * Marks bit 0x2 and notifies property 8. A null user is accepted; the next pass then shows a
     * null nickname and avatar URL, and a wallet formatted from 0.
     */
    public void setUser(com.lorvirex.android.niyoumo.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public com.lorvirex.android.niyoumo.model.User getUser() {
        return mUser;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass uses one consistent presenter and
        // user, even if a setter runs midway.
        com.lorvirex.android.niyoumo.ui.mine.MineFragment.MineClickHandler presenter = mPresenter;
        java.lang.String userNickname = null;
        MineClickPersonalEdit presenterMineClickPersonalEditAndroidViewViewOnClickListener = null;
        com.lorvirex.android.niyoumo.model.User user = mUser;
        MineClickService presenterMineClickServiceAndroidViewViewOnClickListener = null;
        MineClickAvatar presenterMineClickAvatarAndroidViewViewOnClickListener = null;
        MineClickWithdrawals presenterMineClickWithdrawalsAndroidViewViewOnClickListener = null;
        java.lang.String userAvatar = null;
        SpannableStringBuilder userWalletFormatMoneySpan22 = null;
        MineClickCart presenterMineClickCartAndroidViewViewOnClickListener = null;
        MineClickWallet presenterMineClickWalletAndroidViewViewOnClickListener = null;
        MineClickMyWorld presenterMineClickMyWorldAndroidViewViewOnClickListener = null;
        MineClickSetting presenterMineClickSettingAndroidViewViewOnClickListener = null;
        MineClickGiftBox presenterMineClickGiftBoxAndroidViewViewOnClickListener = null;
        MineClickLogin presenterMineClickLoginAndroidViewViewOnClickListener = null;
        MineClickNotice presenterMineClickNoticeAndroidViewViewOnClickListener = null;
        MineClickOrder presenterMineClickOrderAndroidViewViewOnClickListener = null;
        // Stays 0 when user is null, so the money span below is still built from a defined value.
        double userWallet = 0;

        // 0x5 is the presenter bit plus the full-refresh bit. If setUser alone ran, the flags are
        // 0x2 and 0x2 & 0x5 = 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null presenter, every listener local stays null and the block below removes
            // the old listeners.
            if (presenter != null) {
                // read presenter::onClickSetting
                presenterMineClickSettingAndroidViewViewOnClickListener = (((mPresenterMineClickSettingAndroidViewViewOnClickListener == null) ? (mPresenterMineClickSettingAndroidViewViewOnClickListener = new MineClickSetting()) : mPresenterMineClickSettingAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onWalletClick
                presenterMineClickWalletAndroidViewViewOnClickListener = (((mPresenterMineClickWalletAndroidViewViewOnClickListener == null) ? (mPresenterMineClickWalletAndroidViewViewOnClickListener = new MineClickWallet()) : mPresenterMineClickWalletAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onCartClick
                presenterMineClickCartAndroidViewViewOnClickListener = (((mPresenterMineClickCartAndroidViewViewOnClickListener == null) ? (mPresenterMineClickCartAndroidViewViewOnClickListener = new MineClickCart()) : mPresenterMineClickCartAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onOrderClick
                presenterMineClickOrderAndroidViewViewOnClickListener = (((mPresenterMineClickOrderAndroidViewViewOnClickListener == null) ? (mPresenterMineClickOrderAndroidViewViewOnClickListener = new MineClickOrder()) : mPresenterMineClickOrderAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onPersonalEditClick
                presenterMineClickPersonalEditAndroidViewViewOnClickListener = (((mPresenterMineClickPersonalEditAndroidViewViewOnClickListener == null) ? (mPresenterMineClickPersonalEditAndroidViewViewOnClickListener = new MineClickPersonalEdit()) : mPresenterMineClickPersonalEditAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onNoticeClick
                presenterMineClickNoticeAndroidViewViewOnClickListener = (((mPresenterMineClickNoticeAndroidViewViewOnClickListener == null) ? (mPresenterMineClickNoticeAndroidViewViewOnClickListener = new MineClickNotice()) : mPresenterMineClickNoticeAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onServiceClick
                presenterMineClickServiceAndroidViewViewOnClickListener = (((mPresenterMineClickServiceAndroidViewViewOnClickListener == null) ? (mPresenterMineClickServiceAndroidViewViewOnClickListener = new MineClickService()) : mPresenterMineClickServiceAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onMyWorldClick
                presenterMineClickMyWorldAndroidViewViewOnClickListener = (((mPresenterMineClickMyWorldAndroidViewViewOnClickListener == null) ? (mPresenterMineClickMyWorldAndroidViewViewOnClickListener = new MineClickMyWorld()) : mPresenterMineClickMyWorldAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onAvatarClick
                presenterMineClickAvatarAndroidViewViewOnClickListener = (((mPresenterMineClickAvatarAndroidViewViewOnClickListener == null) ? (mPresenterMineClickAvatarAndroidViewViewOnClickListener = new MineClickAvatar()) : mPresenterMineClickAvatarAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onWithdrawalsClick
                presenterMineClickWithdrawalsAndroidViewViewOnClickListener = (((mPresenterMineClickWithdrawalsAndroidViewViewOnClickListener == null) ? (mPresenterMineClickWithdrawalsAndroidViewViewOnClickListener = new MineClickWithdrawals()) : mPresenterMineClickWithdrawalsAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onGiftBoxClick
                presenterMineClickGiftBoxAndroidViewViewOnClickListener = (((mPresenterMineClickGiftBoxAndroidViewViewOnClickListener == null) ? (mPresenterMineClickGiftBoxAndroidViewViewOnClickListener = new MineClickGiftBox()) : mPresenterMineClickGiftBoxAndroidViewViewOnClickListener).setPresenter(presenter));
                // read presenter::onLoginClick
                presenterMineClickLoginAndroidViewViewOnClickListener = (((mPresenterMineClickLoginAndroidViewViewOnClickListener == null) ? (mPresenterMineClickLoginAndroidViewViewOnClickListener = new MineClickLogin()) : mPresenterMineClickLoginAndroidViewViewOnClickListener).setPresenter(presenter));
            }
        }
        // 0x6 is the user bit plus the full-refresh bit. If setPresenter alone ran (0x1), the text
        // and image are not touched.
        if ((dirtyFlags & 0x6L) != 0) {
            // Without a user, the nickname and avatar stay null and the wallet stays 0.
            if (user != null) {
                // read user.nickname
                userNickname = user.getNickname();
                // read user.avatar
                userAvatar = user.avatar;
                // read user.wallet
                userWallet = user.wallet;
            }


                // read FormatUtils.formatMoneySpan(user.wallet, 22)
                userWalletFormatMoneySpan22 = FormatUtils.formatMoneySpan(userWallet, 22);
        }
        // Some handlers serve several views. onPersonalEditClick covers avatarView,
        // personalEditLayout and nicknameText through one MineClickPersonalEdit, nameText goes to
        // onAvatarClick, and idText goes to onLoginClick.
        if ((dirtyFlags & 0x5L) != 0) {

            this.avatarView.setOnClickListener(presenterMineClickPersonalEditAndroidViewViewOnClickListener);
            // balanceText, not walletText, gets the wallet handler; walletText only shows the
            // formatted amount and gets no listener here.
            this.balanceText.setOnClickListener(presenterMineClickWalletAndroidViewViewOnClickListener);
            this.idText.setOnClickListener(presenterMineClickLoginAndroidViewViewOnClickListener);
            this.myWorldLayout.setOnClickListener(presenterMineClickMyWorldAndroidViewViewOnClickListener);
            this.personalEditLayout.setOnClickListener(presenterMineClickPersonalEditAndroidViewViewOnClickListener);
            this.orderLayout.setOnClickListener(presenterMineClickOrderAndroidViewViewOnClickListener);
            this.cartLayout.setOnClickListener(presenterMineClickCartAndroidViewViewOnClickListener);
            this.giftBoxLayout.setOnClickListener(presenterMineClickGiftBoxAndroidViewViewOnClickListener);
            this.serviceLayout.setOnClickListener(presenterMineClickServiceAndroidViewViewOnClickListener);
            this.withdrawalsText.setOnClickListener(presenterMineClickWithdrawalsAndroidViewViewOnClickListener);
            this.nameText.setOnClickListener(presenterMineClickAvatarAndroidViewViewOnClickListener);
            this.nicknameText.setOnClickListener(presenterMineClickPersonalEditAndroidViewViewOnClickListener);
            this.settingIcon.setOnClickListener(presenterMineClickSettingAndroidViewViewOnClickListener);
            this.noticeIcon.setOnClickListener(presenterMineClickNoticeAndroidViewViewOnClickListener);
        }
        // Same condition as the user read above, so these views are written only when their values
        // were recomputed in this pass.
        if ((dirtyFlags & 0x6L) != 0) {

            // Hands the avatar URL, which may be null, to the project's image-loading adapter.
            EditTextBindingAdapters.setImageUrl(this.avatarView, userAvatar);
            TextViewBindingAdapter.setText(this.nicknameText, userNickname);
            // Sets the SpannableStringBuilder from formatMoneySpan, so the wallet text keeps any
            // spans that call adds.
            TextViewBindingAdapter.setText(this.walletText, userWalletFormatMoneySpan22);
        }
    }
    // Listener Stub Implementations
    public static class MineClickService implements android.view.View.OnClickListener{
        /**
         * Presenter this stub calls; it is written by setPresenter and read on every click.
         */
        private MineClickHandler value;
        /**
         * Stores the presenter and returns this, or returns null for a null presenter.
         * executeBindings calls it only with a non-null presenter, so the stub it attaches always
         * has a target.
         */
        public MineClickService setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to the presenter; this stub is attached to serviceLayout.
            this.value.onServiceClick(view); 
        }
    }
    /**
     * Forwards to onAvatarClick. It is attached to nameText, while avatarView uses the
     * personal-edit stub.
     */
    public static class MineClickAvatar implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickAvatar setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAvatarClick(view); 
        }
    }
    /**
     * Forwards to onWithdrawalsClick and is attached to withdrawalsText.
     */
    public static class MineClickWithdrawals implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickWithdrawals setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onWithdrawalsClick(view); 
        }
    }
    /**
     * Forwards to onCartClick and is attached to cartLayout.
     */
    public static class MineClickCart implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickCart setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCartClick(view); 
        }
    }
    /**
     * Forwards to onWalletClick and is attached to balanceText.
     */
    public static class MineClickWallet implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickWallet setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onWalletClick(view); 
        }
    }
    /**
     * Forwards to onMyWorldClick and is attached to myWorldLayout.
     */
    public static class MineClickMyWorld implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickMyWorld setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onMyWorldClick(view); 
        }
    }
    /**
     * Forwards to onClickSetting, the one handler whose name starts with the verb; it is attached
     * to settingIcon.
     */
    public static class MineClickSetting implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickSetting setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSetting(view); 
        }
    }
    /**
     * Forwards to onGiftBoxClick and is attached to giftBoxLayout.
     */
    public static class MineClickGiftBox implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickGiftBox setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onGiftBoxClick(view); 
        }
    }
    /**
     * Forwards to onLoginClick and is attached to idText.
     */
    public static class MineClickLogin implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickLogin setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLoginClick(view); 
        }
    }
    /**
     * Forwards to onPersonalEditClick. One instance is shared by avatarView, personalEditLayout
     * and nicknameText, so changing it affects all three.
     */
    public static class MineClickPersonalEdit implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickPersonalEdit setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onPersonalEditClick(view); 
        }
    }
    /**
     * Forwards to onNoticeClick and is attached to noticeIcon.
     */
    public static class MineClickNotice implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickNotice setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onNoticeClick(view); 
        }
    }
    /**
     * Forwards to onOrderClick and is attached to orderLayout.
     */
    public static class MineClickOrder implements android.view.View.OnClickListener{
        private MineClickHandler value;
        public MineClickOrder setPresenter(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onOrderClick(view); 
        }
    }
    /**
     * Uses the app-wide default binding component.
     */
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates fragment_mine and builds the binding; the cast holds because this
     * class is the binding for that layout.
     */
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMineBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and unattached, then goes through bind, so the tag check still
     * applies.
     */
    public static FragmentMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.fragment_mine, null, false), bindingComponent);
    }
    public static FragmentMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root whose tag is the fragment_mine marker; any other view, including one
     * bound to a different layout, throws RuntimeException before any binding is built.
     */
    public static FragmentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
