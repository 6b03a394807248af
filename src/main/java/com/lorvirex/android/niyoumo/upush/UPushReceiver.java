/*
 * Passes the text found under EXTRA_KEY_UPUSH in each broadcast it receives to
 * PushDispatcher.showMessage, which re-sends it as a local broadcast.
 */
package com.lorvirex.android.niyoumo.upush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushDispatcher.showMessage(context, intent.getStringExtra(PushDispatcher.EXTRA_KEY_UPUSH));
    }
}
