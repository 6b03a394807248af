package com.lorvirex.android.niyoumo;

import android.app.Application;

import app.user.UserDao;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.lorvirex.android.niyoumo.upush.UPushNotificationService;
import com.umeng.message.PushAgent;

/**
 * Sets up what every screen expects before it starts: the server address (the api_host setting),
 * the stored user and settings, Fresco for the SimpleDraweeViews, and push messages.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiHelper.host = getString(R.string.api_host);
        UserDao.init(this);
        SettingsManager.init(this);
        Fresco.initialize(this);
        PushAgent.getInstance(this).setPushIntentServiceClass(UPushNotificationService.class);
    }
}
