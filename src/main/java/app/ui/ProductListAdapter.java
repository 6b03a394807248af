/*
 * ListView adapter that shows Product rows through a data binding, numbers the rows from 1, and
 * forwards cart and send button taps, with the product id, to a listener. Recycled rows reuse the
 * binding stored in the view's tag.
 */
package app.ui;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Product;

import app.binding.VideoProductBinding;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {
    private OnProductActionListener listener;

    private ArrayList<Product> products;

    public void setProducts(ArrayList<Product> products) {
        // Does not call notifyDataSetChanged; the caller has to do so.
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    public Product getProduct(int position) {
        // Throws on a null list; getCount returns 0 in that case, so the list never asks for a
        // row.
        return products.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoProductBinding binding;
        if (convertView == null) {
            binding = (VideoProductBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                    , R.layout.view_item_video_product, parent, false);
            convertView = binding.getRoot();
            // The binding is stored as the tag so a recycled view skips inflation and finds its
            // binding again.
            convertView.setTag(binding);
        } else {
            binding = (VideoProductBinding) convertView.getTag();
        }
        final Product product = getProduct(position);
        binding.setProduct(product);
        // Display numbers start at 1: position 0 shows "1".
        binding.tvPosition.setText(String.valueOf(position + 1));

        // A new listener on each bind captures this row's product and replaces the one left on a
        // recycled view, so taps never reach the previous product.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tvCart) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps; with none set, the tap is ignored.
                    if (listener != null)
                        listener.onAddToCart(product.id);
                } else if (v.getId() == R.id.tvSend) {
                    if (listener != null)
                        listener.onSendProduct(product.id);
                }
            }
        };
        binding.tvCart.setOnClickListener(clickListener);
        binding.tvSend.setOnClickListener(clickListener);
        return convertView;
    }

    public void setListener(OnProductActionListener listener) {
        this.listener = listener;
    }

    public interface OnProductActionListener {
        void onAddToCart(String productId);

        void onSendProduct(String productId);
    }
}
