/*
 * Hands push message text to the app in one of two ways: showMessage sends it at once as a local
 * broadcast whose action is EXTRA_SHOW_MSG, while buildMessageIntent only returns an Intent for
 * MainActivity and sends nothing. Both put the text under EXTRA_KEY_UPUSH, so receivers and
 * MainActivity read it with that key. postNotification posts a UMessage's title and text through
 * NotificationHelper.
 */
package com.lorvirex.android.niyoumo.upush;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.umeng.message.entity.UMessage;

import app.util.NotificationHelper;

public class PushDispatcher {

    public static final String EXTRA_SHOW_MSG = "EXTRA_SHOW_MSG";
    public static final String EXTRA_KEY_UPUSH = "EXTRA_KEY_UPUSH";

    public static void showMessage(Context context, String msg) {
        routeMessage(context, true, msg);
    }

    public static Intent buildMessageIntent(Context context, String msg) {
        return routeMessage(context, false, msg);
    }

    /**
     * 为 true 时以本地广播发出消息并返回 null，否则返回打开 MainActivity 的 Intent
     */
    private static Intent routeMessage(Context context, boolean sendToUiActivity, String msg) {
        Intent msgIntent = null;

        if (sendToUiActivity) {
            msgIntent = new Intent(EXTRA_SHOW_MSG);
            msgIntent.putExtra(EXTRA_KEY_UPUSH, msg);
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        } else {
            msgIntent = new Intent(context, MainActivity.class);
            msgIntent.putExtra(EXTRA_KEY_UPUSH, msg);
            return msgIntent;
        }
        return null;
    }

    public static void postNotification(NotificationHelper helper, UMessage msg, PendingIntent targetIntent) {
        // Nothing is posted if any of the three arguments is null.
        if (helper != null && msg != null && targetIntent != null) {
            // The id is the current time in milliseconds cast to int, which keeps its low 32 bits,
            // so calls made in different milliseconds normally pass different ids.
            helper.notify((int) System.currentTimeMillis(), msg.title, msg.text, true, null, targetIntent);
        }
    }
}
