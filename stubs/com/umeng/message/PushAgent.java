/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves. There is no
 * push server: aliases are kept here, and a message handed to deliver() goes to the registered
 * message service as the push service would send it.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private Class<? extends UmengMessageService> serviceClass;
    public final Map<String, String> aliases = new LinkedHashMap<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, alias);
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        callBack.onMessage(removed, alias);
    }

    /** Hands a message's JSON to the registered message service. */
    public void deliver(String body) {
        context.startService(new Intent(context, serviceClass).putExtra("body", body));
    }
}
