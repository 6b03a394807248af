/*
 * Binds the view_video_detail_player layout and routes clicks on four of its image views (play,
 * share, fullscreen and mute) to one presenter object. The constructor pulls twelve views out of
 * mapBindings: slots 0 to 4 come by binding tags and slots 5 to 11 by the static id table.
 * setPresenter stores the presenter, sets dirty bit 0x1 and requests a rebind. executeBindings
 * then copies and clears the flags under the lock. When 0x1 or the rebind-all bit 0x2 is set, it
 * builds or reuses one listener per button and attaches them. Each listener class forwards its
 * click to a different presenter method.
 */
package app.binding;

import android.view.View;

import com.lorvirex.android.niyoumo.R;

public class ViewVideoDetailPlayerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 11 are views without binding tags, found by id. The constructor's array size of
     * 12 must stay above the highest slot, 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.relTop, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.relBaby, 7);
        sViewsWithIds.put(R.id.ivTriangle, 8);
        sViewsWithIds.put(R.id.llProduct, 9);
        sViewsWithIds.put(R.id.vCenter, 10);
        sViewsWithIds.put(R.id.ivPic, 11);
    }
    public final android.widget.ImageView avatarView;
    public final android.widget.ImageView playView;
    private final android.widget.RelativeLayout topLayout;
    public final android.widget.ImageView fullscreenView;
    private final android.widget.ImageView muteView;
    public final android.widget.RelativeLayout babyLayout;
    public final android.widget.LinearLayout productLayout;
    public final android.widget.RelativeLayout infoLayout;
    public final android.widget.ImageView picView;
    private final android.widget.ImageView shareView;
    public final android.widget.ImageView triangleView;
    public final android.view.View centerView;
    private com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter;
    /**
     * One cached listener per button. Each is created on the first bind with a non-null presenter
     * and reused afterwards, so only its presenter reference changes.
     */
    private PlayClickListener playListener;
    private ShareClickListener shareListener;
    private FullscreenClickListener fullscreenListener;
    private MuteClickListener muteListener;

    public ViewVideoDetailPlayerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index order must agree with the id table and the layout's tags. A slot holding a
        // different view type fails at its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatarView = (android.widget.ImageView) bindings[6];
        this.playView = (android.widget.ImageView) bindings[2];
        // Only the tagged views, slots 0 to 4, have their tag cleared. Views found by id keep
        // whatever tag they already have.
        this.playView.setTag(null);
        this.fullscreenView = (android.widget.ImageView) bindings[4];
        this.fullscreenView.setTag(null);
        this.picView = (android.widget.ImageView) bindings[11];
        this.triangleView = (android.widget.ImageView) bindings[8];
        this.productLayout = (android.widget.LinearLayout) bindings[9];
        this.topLayout = (android.widget.RelativeLayout) bindings[0];
        this.topLayout.setTag(null);
        this.muteView = (android.widget.ImageView) bindings[1];
        this.muteView.setTag(null);
        this.shareView = (android.widget.ImageView) bindings[3];
        this.shareView.setTag(null);
        this.babyLayout = (android.widget.RelativeLayout) bindings[7];
        this.infoLayout = (android.widget.RelativeLayout) bindings[5];
        this.centerView = (android.view.View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so a full invalidate re-attaches all four
                // listeners.
                mDirtyFlags = 0x2L;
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
        // Variable id 1 is the only id accepted here, and other ids return false. A value of the
        // wrong class throws ClassCastException at the cast.
        switch (variableId) {
            case 1 :
                setPresenter((com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPresenter(com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter) {
        // A null presenter is accepted, and on the next bind all four click listeners are removed.
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions getPresenter() {
        return this.presenter;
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
        com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter = this.presenter;
        PlayClickListener playClick = null;
        ShareClickListener shareClick = null;
        FullscreenClickListener fullscreenClick = null;
        MuteClickListener muteClick = null;

        // Example: after setPresenter(p) the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
        // listeners are rebuilt. If the flags are 0 because a previous bind already cleared them,
        // nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                if (presenter != null) {
                    // Each listener is created once and then retargeted through withPresenter,
                    // which returns the same object. The four are independent, so one button's
                    // action never affects another's.
                    playClick = (((playListener == null) ? (playListener = new PlayClickListener()) : playListener).withPresenter(presenter));
                    shareClick = (((shareListener == null) ? (shareListener = new ShareClickListener()) : shareListener).withPresenter(presenter));
                    fullscreenClick = (((fullscreenListener == null) ? (fullscreenListener = new FullscreenClickListener()) : fullscreenListener).withPresenter(presenter));
                    muteClick = (((muteListener == null) ? (muteListener = new MuteClickListener()) : muteListener).withPresenter(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // These run whenever the mask matches, even with a null presenter. In that case all
            // four buttons lose their listener.
            this.playView.setOnClickListener(playClick);
            this.fullscreenView.setOnClickListener(fullscreenClick);
            this.muteView.setOnClickListener(muteClick);
            this.shareView.setOnClickListener(shareClick);
        }
    }
    /**
     * Forwards a share-button click to the presenter's onShareClick. It is only attached while a
     * non-null presenter is set.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter;
        @Override
        public void onClick(android.view.View arg0) {
            presenter.onShareClick(arg0);
        }
        public ShareClickListener withPresenter(com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter) {
            this.presenter = presenter;
            // Null in, null out, so the caller's result clears the button's listener when no
            // presenter is set.
            return presenter == null ? null : this;
        }
    }
    /**
     * Forwards a mute-button click to the presenter's onMuteClick. Like the other listeners, it is
     * attached only with a non-null presenter.
     */
    public static class MuteClickListener implements android.view.View.OnClickListener{
        private com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter;
        @Override
        public void onClick(android.view.View arg0) {
            presenter.onMuteClick(arg0);
        }
        public MuteClickListener withPresenter(com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
    }
    /**
     * Forwards a play-button click to the presenter's onPlayClick.
     */
    public static class PlayClickListener implements android.view.View.OnClickListener{
        private com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter;
        @Override
        public void onClick(android.view.View arg0) {
            presenter.onPlayClick(arg0);
        }
        public PlayClickListener withPresenter(com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
    }
    /**
     * Forwards a fullscreen-button click to the presenter's onFullscreenClick.
     */
    public static class FullscreenClickListener implements android.view.View.OnClickListener{
        private com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter;
        @Override
        public void onClick(android.view.View arg0) {
            presenter.onFullscreenClick(arg0);
        }
        public FullscreenClickListener withPresenter(com.lorvirex.android.niyoumo.ui.video.VideoDetailFragment.ItemActions presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }
    }
    // dirty bits: 0x1 presenter, 0x2 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ViewVideoDetailPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoDetailPlayerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewVideoDetailPlayerBinding)android.databinding.DataBindingUtil.<ViewVideoDetailPlayerBinding>inflate(inflater, com.lorvirex.android.niyoumo.R.layout.view_video_detail_player, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoDetailPlayerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoDetailPlayerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, and then checks the tag in
        // bind.
        return bind(inflater.inflate(com.lorvirex.android.niyoumo.R.layout.view_video_detail_player, null, false), bindingComponent);
    }
    public static ViewVideoDetailPlayerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoDetailPlayerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker, including an untagged one, throws a
        // RuntimeException.
        if (!"layout/view_video_detail_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoDetailPlayerBinding(bindingComponent, view);
    }
}
