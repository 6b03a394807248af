/*
 * Shows and updates one status-bar notification for an app update download. The constructor fills
 * a NotificationCompat builder with the app name, logo and a downloading message. Each
 * updateProgress call edits that same builder and reposts it under one fixed id, so it replaces
 * the previous notification. At 100 the progress bar is removed and tapping the notification opens
 * an install intent for the downloaded apk.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.calnenix.update.model.AppVersion;
import com.calnenix.update.model.UpdateConfig;

import java.io.File;

public class DownloadNotification {

    private NotificationCompat.Builder builder;

    private NotificationManager notificationManager;

    private String url;

    private String packageName;

    private Context context;

    public DownloadNotification(Context context, UpdateConfig config, AppVersion appVersion) {

        this.url = appVersion.fileUrl;

        this.packageName = config.packageName;

        notificationManager = (NotificationManager) context.getSystemService(Context
            .NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        this.context = context.getApplicationContext();
        builder.setContentTitle(config.appName + "更新")
            .setContentText("努力下载更新中～")
            .setSmallIcon(config.logo)
            .setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), config.logo));
    }

    public void updateProgress(int num) {
        // num is a percentage, and only exactly 100 counts as finished. A value of 99 leaves the
        // bar at 99 of 100.
        if (num == 100) {
            builder.setContentText("下载完成,点击安装最新apk！").setDefaults(Notification.DEFAULT_VIBRATE)
                .setProgress(0, 0, false);
            attachInstallIntent();
            notificationManager.notify(10086, builder.build());
        } else {
            builder.setProgress(100, num, false)
                .setContentText("努力下载更新中～(" + num + "%)");
            notificationManager.notify(10086, builder.build());
        }
    }


    private void attachInstallIntent() {

        File file = DownloadUtils.getApkFile(packageName, url);

        Intent intent = NetworkUtils.getInstallIntent(context, file);
        // If no install intent is returned, the notification is still posted but without a tap
        // action.
        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            builder.setContentIntent(pendingIntent);
        }

    }

}
