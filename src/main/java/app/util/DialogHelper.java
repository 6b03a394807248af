/*
 * Builds and immediately shows AlertDialogs with a positive and a negative button, and returns
 * each dialog already on screen so the caller can dismiss it later. The negative button gets no
 * listener, so pressing it only does the dialog's default dismiss.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * The confirm dialogs the screens show.
 */
public class DialogHelper {

    public interface InputCallback {
        void onInput(String inputText);
    }

    public static AlertDialog showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A confirm dialog with a title and a detail line (none when empty); confirming hands the
     * detail to the callback.
     */
    public static AlertDialog showConfirmDialogWithDetail(Activity activity, String title, final String detail, final InputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        // TextUtils.isEmpty treats null and "" alike, so either one gives a dialog with only a
        // title.
        if (!TextUtils.isEmpty(detail)) {
            builder.setMessage(detail);
        }
        return builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the detail exactly as given, even when it is null or empty. The
                        // callback must be non-null, or the click throws.
                        callback.onInput(detail);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
