package com.lorvirex.android.niyoumo;

import android.app.Activity;

/**
 * Base of a screen's click handler, which a layout binds as its presenter. It is made with the
 * activity it acts on.
 */
public class ActivityComponent {

    protected final Activity activity;

    public ActivityComponent(Activity activity) {
        this.activity = activity;
    }
}
