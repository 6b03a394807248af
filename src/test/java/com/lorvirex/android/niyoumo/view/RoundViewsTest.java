/*
 * Checks two rounded image views under native graphics, so bitmaps and canvases are real.
 * CircularImageView must decode a source given as a layout attribute, and RoundImageView must
 * restore every canvas layer it saves while drawing.
 */
package com.lorvirex.android.niyoumo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lorvirex.android.niyoumo.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundViewsTest {

    @Test
    public void aCircularImageFromALayoutWithASourceShowsIt() {
        CircularImageView view = new CircularImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/m_filter_none").build());
        Object drawable = Backend.field(view, "circleDrawable");
        // A decoded source leaves a bitmap inside the view's circle drawable.
        assertNotNull(Backend.field(drawable, "bitmap"));
    }

    @Test
    public void aRoundImageRestoresEveryLayerItDraws() {
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        int saved = canvas.getSaveCount();
        view.draw(canvas);
        // An unchanged save count means each save or saveLayer in draw was matched by a restore.
        assertEquals(saved, canvas.getSaveCount());
    }
}
