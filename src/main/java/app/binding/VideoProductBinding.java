/*
 * Binds one Product to the video product row layout, filling its image, title, formatted price and
 * buy-count text. setProduct sets bit 0 and queues a rebind, and invalidateAll sets bit 1.
 * executeBindings refreshes all four views when either bit is set.
 */
package app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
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
import com.lorvirex.android.niyoumo.model.Product;

import app.util.FormatUtils;

public class VideoProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts NO_ID_BINDINGS = null;
    // Views without bindings, mapped from their id to their index in the layout
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views with no bindings, placed at slots 5 to 7 after the root and bound views at
        // 0 to 4.
        sViewsWithIds.put(R.id.tvPosition, 5);
        sViewsWithIds.put(R.id.tvCart, 6);
        sViewsWithIds.put(R.id.tvSend, 7);
    }

    /**
     * rootLayout, priceText and buyNumsText are written only by executeBindings. tvCart,
     * tvPosition and tvSend have no bindings and are public so callers can fill or wire them.
     */
    private final RelativeLayout rootLayout;
    public final SimpleDraweeView productImage;
    private final TextView priceText;
    private final TextView buyNumsText;
    public final TextView titleText;
    public final TextView tvCart;
    public final TextView tvPosition;
    public final TextView tvSend;
    private Product product;
    // Bit 0: product, bit 1: full rebind
    private long dirtyFlags = -1;

    public VideoProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots: 0 to 4 from binding tags and 5 to 7 from sViewsWithIds, matching the
        // casts below.
        Object[] views = mapBindings(bindingComponent, root, 8, NO_ID_BINDINGS, sViewsWithIds);
        this.productImage = (SimpleDraweeView) views[1];
        this.productImage.setTag(null);
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) views[3];
        this.priceText.setTag(null);
        this.buyNumsText = (TextView) views[4];
        this.buyNumsText.setTag(null);
        this.tvCart = (TextView) views[6];
        this.titleText = (TextView) views[2];
        this.titleText.setTag(null);
        this.tvPosition = (TextView) views[5];
        this.tvSend = (TextView) views[7];
        this.setRootTag(root);
        // Queues a first pass that binds a null product: a null image and title, formatMoney(0.0)
        // and a zero buy count.
        this.invalidateAll();
    }

    public static VideoProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VideoProductBinding) DataBindingUtil.inflate(inflater, R.layout.view_item_video_product, root, attachToRoot, bindingComponent);
    }

    public static VideoProductBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoProductBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_item_video_product, (ViewGroup) null, false), bindingComponent);
    }

    public static VideoProductBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VideoProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects, with a RuntimeException, any view whose tag is not the one the layout build
        // puts on this layout's root.
        if (!"layout/view_item_video_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new VideoProductBinding(bindingComponent, view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone selects every update in executeBindings.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is recognized; any other id returns false.
        switch (variableId) {
            case 6:
                this.setProduct((Product) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setProduct(Product Product) {
        this.product = Product;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public Product getProduct() {
        return this.product;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside the current Product show
        // only after setProduct or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a setProduct during this pass gets a
            // pass of its own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Product product = this.product;
        String com_lorvirex_android_niyoumo_model_Product_img = null;
        String priceString = null;
        double product_total = 0.0D;
        String product_title = null;
        int product_buyNums = 0;
        String buyNumsString = null;

        // Mask 3 is bit 0 or bit 1, so both a new product and a full rebind recompute all four
        // values.
        if ((dirtyFlags & 3L) != 0L) {
            if (product != null) {
                com_lorvirex_android_niyoumo_model_Product_img = product.img;
                product_total = product.total;
                product_title = product.title;
                product_buyNums = product.buyNums;
            }

            priceString = FormatUtils.formatMoney(product_total);
            // The count is the format argument of R.string.buyNums; a null product passes 0.
            buyNumsString = this.buyNumsText.getResources().getString(R.string.buyNums, product_buyNums);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Applies the values computed above, under the same mask.
            EditTextBindingAdapters.setImageUrl(this.productImage, com_lorvirex_android_niyoumo_model_Product_img);
            TextViewBindingAdapter.setText(this.priceText, priceString);
            TextViewBindingAdapter.setText(this.buyNumsText, buyNumsString);
            TextViewBindingAdapter.setText(this.titleText, product_title);
        }

    }
}
