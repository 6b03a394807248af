/*
 * Shows short toasts through one reused Toast: the static show rebuilds it only when the weak
 * reference is empty, then swaps in the new text and shows it, so repeated calls reuse one Toast
 * object. Instances wrap a ViewGroup only to reach its context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtils {
    private static Toast toast;
    private static WeakReference<Toast> toastRef;
    private final ViewGroup container;

    public static void show(Context context, String msg) {
        if(context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        toast = toastRef != null ? toastRef.get() : null;
        if(toast == null) {
            // 复用同一个Toast实例
            // It holds the application context, since the static field outlives any screen.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toastRef = new WeakReference<>(toast);
        }
        toast.setText(msg);
        toast.show();
    }

    public ToastUtils(ViewGroup container) {
        this.container = container;
    }

    public Context getContext() {
        return container.getContext();
    }

    public void show(String message) {
        ToastUtils.show(container.getContext(), message);
    }

    /**
     * Cancels whichever Toast show last assigned to the static field.
     */
    public static void cancel() {
        if(toast != null) {
            toast.cancel();
        }
    }
}
