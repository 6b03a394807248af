/*
 * Builds two styles of small TextViews in code. Both are wrap-content, single-line,
 * middle-ellipsized, centred and clickable, with dp padding converted to pixels. createLabel uses
 * 12sp text with a color taken from resources. createSubLabel uses 13sp text and leaves the color
 * unset.
 */
package app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirex.android.niyoumo.R;

public class TextViewFactory {

    public static TextView createLabel(Context context, String text) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView labelView = new TextView(context);
        labelView.setLayoutParams(layoutParams);
        labelView.setText(text);
        labelView.setSingleLine(true);
        // Long text is shortened in the middle, so both its start and its end stay visible.
        labelView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // setTextSize(float) takes scaled pixels, so the size follows the user's font-size
        // setting.
        labelView.setTextSize(12.0f);
        labelView.setClickable(true);
        labelView.setFocusable(true);
        labelView.setGravity(Gravity.CENTER);
        // 10 dp on the left and right and 3 dp on the top and bottom, each converted to pixels for
        // the screen density.
        labelView.setPadding(dp(context, 10), dp(context, 3), dp(context, 10), dp(context, 3));
        labelView.setTextColor(ContextCompat.getColor(context, R.color.black66));

        return labelView;
    }

    public static TextView createSubLabel(Context context, String text) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView labelView = new TextView(context);
        labelView.setLayoutParams(layoutParams);
        labelView.setText(text);
        labelView.setSingleLine(true);
        labelView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // One size larger than createLabel, and no text color is set, so the theme's default color
        // applies.
        labelView.setTextSize(13.0f);
        labelView.setClickable(true);
        labelView.setFocusable(true);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(dp(context, 10), dp(context, 3), dp(context, 10), dp(context, 3));

        return labelView;
    }

    /**
     * Converts a dp value to pixels through DensityUtil for use in the padding above.
     */
    private static int dp(Context context, int value) {
        return DensityUtil.dp2px(context, (float) value);
    }

}
