/*
 * Binds a Product, a Video and a VideoActions listener to the views of the video detail layout,
 * and wires that layout's clicks back to the listener. Each setter stores its value, ORs one bit
 * into dirtyFlags and requests a rebind. executeBindings, run later by the data binding framework,
 * takes and clears those bits and refreshes only the view groups whose inputs changed; bit 3
 * stands for all of them. The static inflate and bind factories build an instance from an inflated
 * view tree after checking its root tag. The nested listener classes each forward one click to one
 * VideoActions method, and each is created once per binding and then reused.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvirex.android.niyoumo.EditTextBindingAdapters;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Product;
import com.lorvirex.android.niyoumo.model.Video;
import com.lorvirex.android.niyoumo.view.QVideoPlayer;

import app.ui.VideoDetailAdapter;
import app.util.FormatUtils;

public class VideoDetailBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts that need their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Views without bindings, mapped from their id to their index in the layout
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.videoPlayer, 21);
        sViewsWithIds.put(R.id.relTop, 22);
        sViewsWithIds.put(R.id.view, 23);
        sViewsWithIds.put(R.id.tvCount, 24);
        sViewsWithIds.put(R.id.llRight, 25);
        sViewsWithIds.put(R.id.edtContent, 26);
        sViewsWithIds.put(R.id.vCenter, 27);
        sViewsWithIds.put(R.id.lvComment, 28);
        sViewsWithIds.put(R.id.edtContentList, 29);
        sViewsWithIds.put(R.id.tvProductListCount, 30);
        sViewsWithIds.put(R.id.lvProduct, 31);
    }

    /**
     * Private views are only written by executeBindings. The public fields give callers direct
     * access, including to views with no bindings such as videoPlayer and the two EditText inputs.
     */
    private final RelativeLayout topLayout;
    private final TextView shareText;
    private final TextView titleText;
    private final TextView priceText;
    private final TextView commentCountText;
    private final ImageView closeCommentIcon;
    private final ImageView followImage;
    private final ImageView closeProductIcon;
    private final TextView userNoText;
    private final TextView remarksText;
    private final TextView likeCountText;
    private final TextView commentNumText;
    public final RelativeLayout productLayout;
    public final QVideoPlayer videoPlayer;
    public final EditText edtContent;
    public final EditText edtContentList;
    public final LinearLayout commentLayout;
    public final LinearLayout productCountLayout;
    public final LinearLayout productPanel;
    public final LinearLayout rightLayout;
    public final ImageView productCountIcon;
    public final ImageView backIcon;
    public final SimpleDraweeView avatarView;
    public final SimpleDraweeView productImage;
    public final View centerView;
    public final ListView commentList;
    public final ListView productList;
    public final RelativeLayout topBarLayout;
    public final TextView nickNameText;
    public final TextView productCountText;
    public final TextView productCountLabel;
    public final View dividerView;
    /**
     * Bound variables, each read only in executeBindings; null is accepted for all three.
     */
    private Product product;
    private VideoDetailAdapter.VideoActions listener;
    private Video video;
    /**
     * Click forwarders, created lazily in executeBindings and kept for the life of the binding, so
     * a new listener only changes their target.
     */
    private VideoDetailBinding.BackClickListener backClick;
    private VideoDetailBinding.FollowClickListener followClick;
    private VideoDetailBinding.HideProductPanelClickListener hideProductPanelClick;
    private VideoDetailBinding.EmptyClickListener emptyClick;
    private VideoDetailBinding.ShowProductPanelClickListener showProductPanelClick;
    private VideoDetailBinding.PurchaseClickListener purchaseClick;
    private VideoDetailBinding.HideCommentPanelClickListener hideCommentPanelClick;
    private VideoDetailBinding.CommentsClickListener commentsClick;
    private VideoDetailBinding.ShareClickListener shareClick;
    private VideoDetailBinding.PraiseClickListener praiseClick;
    // Bit 0: product, bit 1: listener, bit 2: video, bit 3: full rebind
    private long dirtyFlags = -1;

    public VideoDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable fields this binding watches; it is zero,
        // which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills a 32-slot array. Slots 0 to 20 hold views
        // found by their binding tags, and slots 21 to 31 hold the id-only views listed in
        // sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.edtContent = (EditText) views[26];
        this.edtContentList = (EditText) views[29];
        this.avatarView = (SimpleDraweeView) views[1];
        // Clears the binding tag that mapBindings used to locate this view. Each bound view below
        // gets the same treatment, while id-only views keep their tags.
        this.avatarView.setTag(null);
        this.backIcon = (ImageView) views[6];
        this.backIcon.setTag(null);
        this.productImage = (SimpleDraweeView) views[13];
        this.productImage.setTag(null);
        this.productCountIcon = (ImageView) views[11];
        this.productCountIcon.setTag(null);
        this.commentLayout = (LinearLayout) views[16];
        this.commentLayout.setTag(null);
        this.productCountLayout = (LinearLayout) views[12];
        this.productCountLayout.setTag(null);
        this.productPanel = (LinearLayout) views[19];
        this.productPanel.setTag(null);
        this.rightLayout = (LinearLayout) views[25];
        this.commentList = (ListView) views[28];
        this.productList = (ListView) views[31];
        this.topLayout = (RelativeLayout) views[0];
        this.topLayout.setTag(null);
        this.shareText = (TextView) views[10];
        this.shareText.setTag(null);
        this.titleText = (TextView) views[14];
        this.titleText.setTag(null);
        this.priceText = (TextView) views[15];
        this.priceText.setTag(null);
        this.commentCountText = (TextView) views[17];
        this.commentCountText.setTag(null);
        this.closeCommentIcon = (ImageView) views[18];
        this.closeCommentIcon.setTag(null);
        this.followImage = (ImageView) views[2];
        this.followImage.setTag(null);
        this.closeProductIcon = (ImageView) views[20];
        this.closeProductIcon.setTag(null);
        this.userNoText = (TextView) views[4];
        this.userNoText.setTag(null);
        this.remarksText = (TextView) views[5];
        this.remarksText.setTag(null);
        this.likeCountText = (TextView) views[8];
        this.likeCountText.setTag(null);
        this.commentNumText = (TextView) views[9];
        this.commentNumText.setTag(null);
        this.productLayout = (RelativeLayout) views[7];
        this.productLayout.setTag(null);
        this.topBarLayout = (RelativeLayout) views[22];
        this.productCountLabel = (TextView) views[24];
        this.nickNameText = (TextView) views[3];
        this.nickNameText.setTag(null);
        this.productCountText = (TextView) views[30];
        this.centerView = (View) views[27];
        this.videoPlayer = (QVideoPlayer) views[21];
        this.dividerView = (View) views[23];
        // Links the root view to this binding so the binding can be looked up from the view later.
        this.setRootTag(root);
        // Marks everything dirty so the first pass binds all views before any variable is set.
        // Product views start hidden and the counts start at 0.
        this.invalidateAll();
    }

    /**
     * Uses the default DataBindingComponent; the other no-component overloads follow the same
     * pattern.
     */
    public static VideoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it. The cast
        // relies on R.layout.view_item_video_detail producing this class.
        return (VideoDetailBinding) DataBindingUtil.inflate(inflater, R.layout.view_item_video_detail, root, attachToRoot, bindingComponent);
    }

    public static VideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.view_item_video_detail, (ViewGroup) null, false), bindingComponent);
    }

    public static VideoDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VideoDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout root carries this tag from the data binding build. Any other view, including
        // one with no tag, is rejected with a RuntimeException.
        if (!"layout/view_item_video_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new VideoDetailBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because bit 3 alone already selects every block in
            // executeBindings and any other pending bits add nothing.
            this.dirtyFlags = 8L;
        }

        // requestRebind schedules executeBindings rather than running it now, so several setter
        // calls in a row share one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, that is, from a setter or invalidateAll until the next
        // executeBindings.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches the framework's variable ids to the typed setters. A false return tells the
        // caller this layout has no variable with that id. A value of the wrong type fails its
        // cast with a ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 6:
                this.setProduct((Product) variable);
                break;
            case 1:
                this.setListener((VideoDetailAdapter.VideoActions) variable);
                break;
            case 9:
                this.setVideo((Video) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * The field is written outside the lock, and only the dirty bit is set inside it;
     * executeBindings reads the field after taking the bits. A null product is accepted and hides
     * the product count views.
     */
    public void setProduct(Product Product) {
        this.product = Product;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies observers of this binding that the variable changed, before the rebind is
        // queued.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public Product getProduct() {
        return this.product;
    }

    /**
     * Sets bit 1. A null listener makes the next pass remove the click listeners from all eleven
     * clickable views.
     */
    public void setListener(VideoDetailAdapter.VideoActions listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public VideoDetailAdapter.VideoActions getListener() {
        return this.listener;
    }

    /**
     * Sets bit 2. A null video binds zero counts, the unfollowed and unliked icons, and null
     * texts.
     */
    public void setVideo(Video Video) {
        this.video = Video;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public Video getVideo() {
        return this.video;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Takes and clears the bits under the lock. A setter that runs during this pass sets new
        // bits and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Product product = this.product;
        VideoDetailAdapter.VideoActions actions = this.listener;
        VideoDetailBinding.BackClickListener backClickListener = null;
        VideoDetailBinding.PurchaseClickListener purchaseClickListener = null;
        VideoDetailBinding.HideCommentPanelClickListener hideCommentPanelClickListener = null;
        VideoDetailBinding.CommentsClickListener commentsClickListener = null;
        VideoDetailBinding.PraiseClickListener praiseClickListener = null;
        VideoDetailBinding.ShowProductPanelClickListener showProductPanelClickListener = null;
        VideoDetailBinding.ShareClickListener shareClickListener = null;
        VideoDetailBinding.FollowClickListener followClickListener = null;
        VideoDetailBinding.HideProductPanelClickListener hideProductPanelClickListener = null;
        VideoDetailBinding.EmptyClickListener emptyClickListener = null;
        Video video = this.video;
        String com_lorvirex_android_niyoumo_model_Product_img = null;
        String priceString = null;
        double product_total = 0.0D;
        String com_lorvirex_android_niyoumo_model_Product_title = null;
        String remarks = null;
        int video_goodNums = 0;
        String video_avatar = null;
        int video_commentNums = 0;
        String video_nickName = null;
        int video_myLoveNums = 0;
        int productVideoVis = 0;
        String video_userNo = null;
        String commentNums = null;
        int video_giveGood = 0;
        Drawable followDrawable = null;
        String goodNums = null;
        String commentCountString = null;
        Drawable likeDrawable = null;
        boolean isFollowed = false;
        boolean isGood = false;

        // Mask 9 is bit 0 or bit 3. For example, after only setProduct the flags are 1: this block
        // runs, but 1 & 10 and 1 & 12 are 0, so the listener and video blocks are skipped. After
        // invalidateAll the flags are 8 and all three blocks run.
        if ((dirtyFlags & 9L) != 0L) {
            if (product != null) {
                com_lorvirex_android_niyoumo_model_Product_img = product.img;
                product_total = product.total;
                com_lorvirex_android_niyoumo_model_Product_title = product.title;
            }

            boolean productIsNull = product == null;
            if ((dirtyFlags & 9L) != 0L) {
                if (productIsNull) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            // With a null product, total stays 0.0. The price text is then formatMoney(0.0) rather
            // than empty, while the image URL and title become null.
            priceString = FormatUtils.formatMoney(product_total);
            // A null product hides the product count icon and layout. A non-null product shows them.
            productVideoVis = productIsNull ? View.GONE : View.VISIBLE;
        }

        // Needs the listener or full bit and also a non-null listener. With a null listener every
        // local forwarder stays null, and the later block passes null to every view.
        if ((dirtyFlags & 10L) != 0L && actions != null) {
            // Each forwarder is created on first need and reused. Later passes only retarget it
            // through setListener, which returns the same instance for a non-null argument.
            if (this.backClick == null) {
                this.backClick = new VideoDetailBinding.BackClickListener();
            }

            backClickListener = this.backClick.setListener(actions);
            if (this.purchaseClick == null) {
                this.purchaseClick = new VideoDetailBinding.PurchaseClickListener();
            }

            purchaseClickListener = this.purchaseClick.setListener(actions);
            if (this.hideCommentPanelClick == null) {
                this.hideCommentPanelClick = new VideoDetailBinding.HideCommentPanelClickListener();
            }

            hideCommentPanelClickListener = this.hideCommentPanelClick.setListener(actions);
            if (this.commentsClick == null) {
                this.commentsClick = new VideoDetailBinding.CommentsClickListener();
            }

            commentsClickListener = this.commentsClick.setListener(actions);
            if (this.praiseClick == null) {
                this.praiseClick = new VideoDetailBinding.PraiseClickListener();
            }

            praiseClickListener = this.praiseClick.setListener(actions);
            if (this.showProductPanelClick == null) {
                this.showProductPanelClick = new VideoDetailBinding.ShowProductPanelClickListener();
            }

            showProductPanelClickListener = this.showProductPanelClick.setListener(actions);
            if (this.shareClick == null) {
                this.shareClick = new VideoDetailBinding.ShareClickListener();
            }

            shareClickListener = this.shareClick.setListener(actions);
            if (this.followClick == null) {
                this.followClick = new VideoDetailBinding.FollowClickListener();
            }

            followClickListener = this.followClick.setListener(actions);
            if (this.hideProductPanelClick == null) {
                this.hideProductPanelClick = new VideoDetailBinding.HideProductPanelClickListener();
            }

            hideProductPanelClickListener = this.hideProductPanelClick.setListener(actions);
            if (this.emptyClick == null) {
                this.emptyClick = new VideoDetailBinding.EmptyClickListener();
            }

            emptyClickListener = this.emptyClick.setListener(actions);
        }

        if ((dirtyFlags & 12L) != 0L) {
            if (video != null) {
                video_myLoveNums = video.myLoveNums;
                video_giveGood = video.giveGood;
                video_avatar = video.avatar;
                video_userNo = video.userNo;
                video_nickName = video.nickName;
                video_commentNums = video.commentNums;
                video_goodNums = video.goodNums;
                remarks = video.remarks;
            }

            // Only a value of exactly 1 counts as followed. A value of 0 or 2, or a null video
            // (which leaves 0), shows the plain follow icon. giveGood == 1 decides the like icon
            // the same way.
            isFollowed = video_myLoveNums == 1;
            isGood = video_giveGood == 1;
            // The string resource receives the count as a format argument. commentNumText, by
            // contrast, shows the bare number from String.valueOf, for example "12" for 12
            // comments.
            commentCountString = this.commentCountText.getResources().getString(R.string.comment_count, video_commentNums);
            commentNums = String.valueOf(video_commentNums);
            goodNums = String.valueOf(video_goodNums);
            if ((dirtyFlags & 12L) != 0L) {
                if (isFollowed) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            if ((dirtyFlags & 12L) != 0L) {
                if (isGood) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            // getDrawableFromResource loads the drawable through the given view's resources. The
            // _pre variants are chosen for the followed and liked states.
            followDrawable = this.getDrawableFromResource(this.followImage, isFollowed ? R.drawable.ic_video_follow_pre : R.drawable.ic_video_follow);
            likeDrawable = this.getDrawableFromResource(this.likeCountText, isGood ? R.drawable.ic_video_like_pre : R.drawable.ic_video_like);
        }

        // Mask 10 is bit 1 or bit 3. Each view gets the forwarder for its action, or null, which
        // removes any listener set earlier.
        if ((dirtyFlags & 10L) != 0L) {
            this.avatarView.setOnClickListener(purchaseClickListener);
            this.backIcon.setOnClickListener(backClickListener);
            // Setting a listener makes each panel clickable, so taps on its background go to
            // onEmptyClick instead of to the views beneath it. Both panels share one instance.
            this.commentLayout.setOnClickListener(emptyClickListener);
            this.productPanel.setOnClickListener(emptyClickListener);
            this.shareText.setOnClickListener(shareClickListener);
            this.closeCommentIcon.setOnClickListener(hideCommentPanelClickListener);
            this.followImage.setOnClickListener(followClickListener);
            this.closeProductIcon.setOnClickListener(hideProductPanelClickListener);
            this.likeCountText.setOnClickListener(praiseClickListener);
            this.commentNumText.setOnClickListener(commentsClickListener);
            this.productLayout.setOnClickListener(showProductPanelClickListener);
        }

        // Mask 12 is bit 2 or bit 3. All nine video-driven writes run together, even when only one
        // value changed.
        if ((dirtyFlags & 12L) != 0L) {
            EditTextBindingAdapters.setImageUrl(this.avatarView, video_avatar);
            TextViewBindingAdapter.setText(this.commentCountText, commentCountString);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.followImage, followDrawable);
            TextViewBindingAdapter.setText(this.userNoText, video_userNo);
            TextViewBindingAdapter.setText(this.remarksText, remarks);
            // The like icon is drawn above the like count; both come from the same Video.
            TextViewBindingAdapter.setDrawableTop(this.likeCountText, likeDrawable);
            TextViewBindingAdapter.setText(this.likeCountText, goodNums);
            TextViewBindingAdapter.setText(this.commentNumText, commentNums);
            TextViewBindingAdapter.setText(this.nickNameText, video_nickName);
        }

        // Mask 9 again; these writes use the values computed in the first block under the same
        // mask.
        if ((dirtyFlags & 9L) != 0L) {
            EditTextBindingAdapters.setImageUrl(this.productImage, com_lorvirex_android_niyoumo_model_Product_img);
            this.productCountIcon.setVisibility(productVideoVis);
            this.productCountLayout.setVisibility(productVideoVis);
            TextViewBindingAdapter.setText(this.titleText, com_lorvirex_android_niyoumo_model_Product_title);
            TextViewBindingAdapter.setText(this.priceText, priceString);
        }

    }

    /**
     * Forwards clicks on likeCountText to onPraiseClick.
     */
    public static class PraiseClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        /**
         * Returns null for a null argument, so the caller attaches no listener rather than one
         * whose onClick would dereference null. Otherwise it returns itself for reuse. The other
         * forwarders follow the same rule.
         */
        public VideoDetailBinding.PraiseClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Runs only when attached, and a forwarder is attached only with a non-null
            // videoActions.
            this.videoActions.onPraiseClick(view);
        }
    }

    /**
     * Forwards clicks on shareText to onShareClick.
     */
    public static class ShareClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.ShareClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.onShareClick(view);
        }
    }

    /**
     * Forwards clicks on commentNumText to onCommentsClick.
     */
    public static class CommentsClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.CommentsClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.onCommentsClick(view);
        }
    }

    /**
     * Forwards clicks on closeCommentIcon to hideCommentPanel.
     */
    public static class HideCommentPanelClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.HideCommentPanelClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.hideCommentPanel(view);
        }
    }

    /**
     * Forwards clicks on avatarView to onPurchaseClick.
     */
    public static class PurchaseClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.PurchaseClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.onPurchaseClick(view);
        }
    }

    /**
     * Forwards clicks on productLayout to showProductPanel.
     */
    public static class ShowProductPanelClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.ShowProductPanelClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.showProductPanel(view);
        }
    }

    /**
     * Forwards clicks on commentLayout and productPanel to onEmptyClick.
     */
    public static class EmptyClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.EmptyClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.onEmptyClick(view);
        }
    }

    /**
     * Forwards clicks on closeProductIcon to hideProductPanel.
     */
    public static class HideProductPanelClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.HideProductPanelClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.hideProductPanel(view);
        }
    }

    /**
     * Forwards clicks on followImage to onFollowClick.
     */
    public static class FollowClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.FollowClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.onFollowClick(view);
        }
    }

    /**
     * Forwards clicks on backIcon to onBackClick.
     */
    public static class BackClickListener implements View.OnClickListener {
        private VideoDetailAdapter.VideoActions videoActions;

        public VideoDetailBinding.BackClickListener setListener(VideoDetailAdapter.VideoActions videoActions) {
            this.videoActions = videoActions;
            return videoActions == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.videoActions.onBackClick(view);
        }
    }
}
