/*
 * Turns an incoming Umeng push into a notification. The raw JSON body is parsed into a UMessage,
 * and pushes without a non-empty "type" extra are dropped. The rest are posted through
 * PushDispatcher.postNotification with a PendingIntent for MainActivity that carries the unparsed
 * body under EXTRA_KEY_UPUSH.
 */
package com.lorvirex.android.niyoumo.upush;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirex.android.niyoumo.ui.MainActivity;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import app.util.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UPushNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        Log.e("========", body);
        UMessage msg = null;
        // If the body is not valid JSON, the exception is only printed and msg stays null, so the
        // check below returns without posting anything.
        try {
            msg = new UMessage(new JSONObject(body));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 只有带 type 的推送才显示通知
        if (msg == null || TextUtils.isEmpty(msg.extra.get("type"))){
            return;
        }

        Intent target = new Intent(context, MainActivity.class);
        target.putExtra(PushDispatcher.EXTRA_KEY_UPUSH, body);
        // FLAG_ONE_SHOT lets the pending intent be sent only once. The request code differs per
        // message, so each notification keeps its own message.
        PendingIntent targetIntent = PendingIntent.getActivity(context, body.hashCode(),
                target, PendingIntent.FLAG_ONE_SHOT);

        NotificationHelper helper = NotificationHelper.getInstance(context);
        PushDispatcher.postNotification(helper, msg, targetIntent);
    }
}
