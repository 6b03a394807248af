/*
 * Robolectric tests of the generated data-binding classes. One test scans every layout resource
 * and checks some of them. It keeps those whose source XML contains a quoted "layout/ marker,
 * inflates each through DataBindingUtil, and requires both the binding and every public view field
 * to be non-null. It also runs pending bindings with no variables set. The other tests bind
 * specific values into the base screen, a product row and a recommend row, then check the texts
 * and visibility the bindings produce.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.BaseDataHandler;
import com.lorvirex.android.niyoumo.R;
import com.lorvirex.android.niyoumo.model.Product;
import com.lorvirex.android.niyoumo.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private Activity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // A fully set-up activity supplies the context and theme that inflation needs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        inflater = LayoutInflater.from(activity);
    }

    @Test
    public void everyBoundLayoutInflatesToItsBindingWithAllItsViews() throws Exception {
        for (Field layout : R.layout.class.getFields()) {
            File xml = new File("src/main/res/layout", layout.getName() + ".xml");
            // Layouts with no file in that source folder, or without the marker, are skipped.
            if (!xml.isFile() || !new String(Files.readAllBytes(xml.toPath()), "UTF-8").contains("\"layout/")) {
                continue;
            }
            // Each R.layout field is a static int holding the resource id, so it is read with a
            // null receiver.
            int id = layout.getInt(null);
            // Given a parent but not attached, the layout gets its layout params without being
            // added anywhere.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
            assertNotNull(layout.getName(), binding);
            for (Field view : binding.getClass().getFields()) {
                // Only instance fields whose type is a View are checked; static fields are
                // skipped.
                if (!Modifier.isStatic(view.getModifiers()) && View.class.isAssignableFrom(view.getType())) {
                    assertNotNull(layout.getName() + "." + view.getName(), view.get(binding));
                }
            }
            // Runs the binding expressions with every variable unset; an exception here fails the
            // test.
            binding.executePendingBindings();
        }
    }

    @Test
    public void theIncludedHeaderShowsTheConfigAndFollowsItsChanges() {
        ActivityBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_base, new FrameLayout(activity), false);
        BaseDataHandler.UIConfig config = new BaseDataHandler.UIConfig();
        config.setTitle("设置");
        binding.setConfig(config);
        binding.executePendingBindings();
        TextView title = binding.headerBinding.titleText;
        assertEquals("设置", title.getText().toString());
        // With no right text in the config, the header hides that view.
        assertEquals(View.GONE, binding.headerBinding.tvRight.getVisibility());

        // The same config object is changed after setConfig, so the header must pick up the change
        // without it being set again.
        config.setRightText("确定");
        config.setShowLoading(true);
        binding.executePendingBindings();
        assertEquals("确定", binding.headerBinding.tvRight.getText().toString());
        assertEquals(View.VISIBLE, binding.headerBinding.loadingBar.getVisibility());
    }

    @Test
    public void aVariableShowsInTaggedViewsAndIdViewsAreFound() {
        VideoProductBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_video_product, new FrameLayout(activity), false);
        Product product = new Product();
        product.title = "樱花发饰";
        product.buyNums = 12;
        binding.setProduct(product);
        binding.executePendingBindings();
        assertEquals("樱花发饰", binding.titleText.getText().toString());
        // A view declared with an id is reachable as a field of the binding.
        assertEquals(R.id.tvCart, binding.tvCart.getId());
    }

    @Test
    public void aFollowedUserIsShownAsFollowed() {
        ViewItemHomeRecommendBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_home_recommend, new FrameLayout(activity), false);
        binding.setUser(new User());
        binding.setFollowed(true);
        binding.executePendingBindings();
        // A default User with followed set to true shows the "followed" string resource.
        assertEquals(activity.getString(R.string.followed), binding.followButton.getText().toString());
    }
}
