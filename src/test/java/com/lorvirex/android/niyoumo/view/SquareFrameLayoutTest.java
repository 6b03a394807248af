/*
 * Checks that SquareFrameLayout takes its height from the exact width. With width 300 and height
 * at most 500, the layout measures 300x300. With width 1080 and an unspecified height, the height
 * becomes 1080.
 */
package com.lorvirex.android.niyoumo.view;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareFrameLayoutTest {

    @Test
    public void measuresToASquareOfTheKnownSide() {
        SquareFrameLayout layout = new SquareFrameLayout(RuntimeEnvironment.getApplication());

        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(300, layout.getMeasuredHeight());

        layout.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(1080, layout.getMeasuredHeight());
    }
}
