/*
 * Stand-in for com.mingle.widget.LoadingView, which no registry here serves: a spinning progress
 * indicator with a line of text under it.
 */
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {
    private final TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        addView(textView);
    }

    public void setLoadingText(CharSequence text) {
        textView.setText(text);
    }
}
