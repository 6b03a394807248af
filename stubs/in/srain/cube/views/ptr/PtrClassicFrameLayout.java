/*
 * Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr) that the builders call;
 * the served 1.0.11 lacks these members. The classic layout adds only a header to PtrFrameLayout.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
