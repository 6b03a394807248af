package app.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Lays the screens out under a translucent status bar: views that sit at the top are grown or
 * padded by the status bar's height.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void hideActionBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Pads the title bar, when there is one, below the status bar. */
    public static void setupTitleBarPadding(Activity activity, View titleView) {
        if (titleView != null) {
            setTopPadding(activity, titleView);
        }
    }

    public static void setTopPadding(Context context, View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Grows the view by the status bar's height and moves its content below it. */
    public static void fitStatusBar(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += getStatusBarHeight(context);
            view.setLayoutParams(params);
        }
        setTopPadding(context, view);
    }

    /** Makes the view exactly as high as the status bar. */
    public static void setStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(view.getContext());
        view.setLayoutParams(params);
    }
}
