/*
 * Shows the update offer and a follow-up message as AlertDialogs held in static fields. After
 * show(), the update dialog's positive button gets its own click handler, which replaces the
 * default dismissing one. For a forced update the dialog stays open and the button shows the
 * progress label. Otherwise the dialog closes, and in both cases the listener runs. The message
 * dialog's cancel button restores the update button's label.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calnenix.update.model.AppVersion;

public class UpdateDialog {

    private static final String progressLabel = "下载中，请稍候";

    private static AlertDialog updateDialog;

    private static AlertDialog messageDialog;

    public static void showUpdateDialog(Context context, final AppVersion version, final
    DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle("新版本发布")
            .setMessage(version.versionDesc)
            .setPositiveButton("下载安装", listener)
            .setCancelable(false);

        // Forced updates get no cancel button, and setCancelable(false) blocks dismissal by the
        // back key, so the user can only download.
        if (!version.forceUpdate()) {
            builder.setNegativeButton("取消", null);
        }

        updateDialog = builder.create();
        updateDialog.show();

        // This must run after show(), because getButton returns null before the dialog is shown.
        updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView button = (TextView) v;
                // The label doubles as a busy flag. While it shows the progress text, further taps
                // are ignored, so the download starts only once.
                if (!button.getText().equals(progressLabel)) {
                    if (version.forceUpdate()) {
                        button.setText(progressLabel);
                    } else {
                        updateDialog.dismiss();
                    }
                    listener.onClick(updateDialog, 0);
                }
            }
        });

    }

    /**
     * Expects showUpdateDialog to have run first, since otherwise updateDialog is null.
     */
    private static void resetButtonText() {
        updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("下载安装");
    }

    public static void showMessageDialog(Context context, String title, String desc, String
        buttonText, final DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(desc)) builder.setMessage(desc);

        builder.setPositiveButton(buttonText, listener)
            .setNegativeButton("取消", null)
            .setCancelable(false);

        messageDialog = builder.create();
        messageDialog.show();

        messageDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetButtonText();
                messageDialog.dismiss();
            }
        });

    }

}
