/*
 * Posts and cancels system notifications through one process-wide instance bound to the
 * application context. notify and notifyCustom use Notification.Builder on API 11 and later, and
 * set Notification fields directly below that. Each path sets the content intent, cancel
 * behaviour, small icon and optional sound, then posts under the caller's id, so reusing an id
 * replaces the notification already shown. lastText is a stored string that callers can set and
 * read back; nothing in this class reads it.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calnenix.update.R;

public final class NotificationHelper {
    public static final String TAG = "NotificationUtil";

    /**
     * volatile lets the double-checked lazy init in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile NotificationHelper instance = null;
    private Context context;
    private String lastText = "";
    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an
        // Activity.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The context from the first call is the one kept; later calls get the same instance whatever
     * context they pass.
     */
    public static final NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    public void setLastText(String lastText) {
        this.lastText = lastText;
    }

    public String getLastText() {
        return this.lastText;
    }

    public void notify(int id, String title, String text, boolean autoCancel, Uri soundUri, PendingIntent pi) {
        // Notification.Builder exists from API 11; older releases take the field-setting path
        // instead.
        if (Build.VERSION.SDK_INT >= 11) {
            notifyBuilder(id, title, text, autoCancel, soundUri, pi);
        } else {
            notifyLegacy(id, title, text, autoCancel, soundUri, pi);
        }
    }

    public void notifyCustom(int id, RemoteViews remoteView, boolean autoCancel, boolean ongoing, Uri soundUri, PendingIntent pi) {
        if (Build.VERSION.SDK_INT >= 11) {
            notifyCustomBuilder(id, remoteView, autoCancel, ongoing, soundUri, pi);
        } else {
            notifyLegacyCustom(id, remoteView, autoCancel, ongoing, soundUri, pi);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void notifyBuilder(int id, String title, String text,
                                boolean autoCancel, Uri soundUri, PendingIntent pi) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pi);
        // A null or empty title is replaced by the app name for both the ticker and the title.
        builder.setTicker(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title);
        builder.setContentTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title);
        builder.setContentText(text);
        builder.setAutoCancel(autoCancel);
        builder.setSmallIcon(com.lorvirex.android.niyoumo.R.mipmap.ic_launcher);
        if (soundUri != null) {
            builder.setSound(soundUri);
        }
        // Vibration is requested on every call; the default sound only when no sound is given.
        builder.setDefaults(soundUri != null ? Notification.DEFAULT_VIBRATE
                : Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // build() exists from API 16; between 11 and 15 the older getNotification() is used.
        if (Build.VERSION.SDK_INT >= 16) {
            notificationManager.notify(id, builder.build());
        } else {
            notificationManager.notify(id, builder.getNotification());
        }
    }

    /**
     * Unlike notifyBuilder, no defaults are set here, so sound comes only from an explicit
     * soundUri and no default vibration is requested.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void notifyCustomBuilder(int id, RemoteViews remoteView,
                                     boolean autoCancel, boolean ongoing, Uri soundUri, PendingIntent pi) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pi);
        builder.setAutoCancel(autoCancel);
        builder.setOngoing(ongoing);
        builder.setSmallIcon(com.lorvirex.android.niyoumo.R.mipmap.ic_launcher);

        if (soundUri != null) {
            builder.setSound(soundUri);
        }

        // The remote view supplies the whole layout, which is why no title or text is set on this
        // path.
        builder.setContent(remoteView);

        if (Build.VERSION.SDK_INT >= 16) {
            notificationManager.notify(id, builder.build());
        } else {
            notificationManager.notify(id, builder.getNotification());
        }
    }

    /**
     * NotificationCompat version of notifyBuilder: it passes the title as given and sets no
     * defaults. Nothing in this class calls it.
     */
    @SuppressWarnings("unused")
    private void notifyCompat(int id, String title, String text,
                               boolean autoCancel, Uri soundUri, PendingIntent pi) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pi);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(autoCancel);
        builder.setSmallIcon(com.lorvirex.android.niyoumo.R.mipmap.ic_launcher);

        if (soundUri != null) {
            builder.setSound(soundUri);
        }

        notificationManager.notify(id, builder.build());
    }

    /**
     * NotificationCompat counterpart of notifyCustomBuilder; it is not called in this class
     * either.
     */
    @SuppressWarnings("unused")
    private void notifyCompatCustom(int id, RemoteViews remoteView,
                                     boolean autoCancel, boolean ongoing, Uri soundUri, PendingIntent pi) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pi);
        builder.setAutoCancel(autoCancel);
        builder.setOngoing(ongoing);
        builder.setSmallIcon(com.lorvirex.android.niyoumo.R.mipmap.ic_launcher);

        if (soundUri != null) {
            builder.setSound(soundUri);
        }

        builder.setContent(remoteView);

        notificationManager.notify(id, builder.build());
    }

    @SuppressWarnings("deprecation")
    private void notifyLegacy(int id, String title, String text,
                               boolean autoCancel, Uri soundUri, PendingIntent pi) {
        // The text doubles as the ticker text; the title is not used on this path.
        Notification notification = new Notification(com.lorvirex.android.niyoumo.R.mipmap.ic_launcher, text,
                System.currentTimeMillis());
        notification.when = System.currentTimeMillis();

        // Without auto-cancel the notification is marked ongoing, so the user cannot clear it and
        // it stays until cancel(id) is called.
        if (autoCancel)
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        else
            notification.flags |= Notification.FLAG_ONGOING_EVENT;

        if (soundUri != null) {
            notification.sound = soundUri;
        }
        notification.defaults = soundUri != null ? Notification.DEFAULT_VIBRATE
                : Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        notification.contentIntent = pi;

        notificationManager.notify(id, notification);
    }

    @SuppressWarnings("deprecation")
    private void notifyLegacyCustom(int id, RemoteViews remoteView,
                                     boolean autoCancel, boolean ongoing, Uri soundUri, PendingIntent pi) {
        // The ticker is empty; only the remote view carries content.
        Notification notification = new Notification(com.lorvirex.android.niyoumo.R.mipmap.ic_launcher, "",
                System.currentTimeMillis());
        notification.when = System.currentTimeMillis();
        // Unlike notifyLegacy, auto-cancel and ongoing are set independently here, so both flags,
        // either one, or neither can end up set.
        if (autoCancel) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        if (ongoing) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }

        if (soundUri != null) {
            notification.sound = soundUri;
        }

        notification.contentView = remoteView;
        notification.contentIntent = pi;

        notificationManager.notify(id, notification);
    }

    /**
     * Removes whatever was posted under this id, whichever notify path posted it.
     */
    public void cancel(int id) {
        notificationManager.cancel(id);
    }
}
