/*
 * Stand-in for the Meicam SDK's NvsLiveWindow (com.meicam.sdk), a video renderer no registry here
 * serves: a plain view.
 */
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
