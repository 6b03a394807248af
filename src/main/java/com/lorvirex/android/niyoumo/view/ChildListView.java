/*
 * Lets a ListView measure to the height of all its rows, so it can sit inside a ScrollView.
 */
package com.lorvirex.android.niyoumo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * des: 复写ListView使在ScrollView里面显示完全
 */

public class ChildListView extends ListView {
    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold; AT_MOST with that size makes ListView add up every row's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

    }
}
