/*
 * Static holder for the "Settings.sp" SharedPreferences file. It stores a first-launch flag, the
 * last order id and item order id, and a cache version string. Call init once, for example at
 * application start, before using any static accessor, because the preferences field stays null
 * until then.
 */
package com.lorvirex.android.niyoumo.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsManager {

    private static SettingsManager instance;

    private static Context appContext;

    private static SharedPreferences preferences;

    private SettingsManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = context.getSharedPreferences("Settings.sp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Once an instance exists, later init calls change nothing and keep the first context.
        if (instance != null && appContext != null) {
            return;
        }
        release(context);
        instance = new SettingsManager(context);
    }

    /**
     * 释放实例及其引用
     */
    private static void release(Context context) {
        if (instance != null) {
            instance = null;
            appContext = null;
            preferences = null;
        }
    }

    /**
     * 获取实例
     */
    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * 标记已不是第一次启动
     */
    public static void markFirstLaunchDone() {
        preferences.edit().putBoolean("SP_KEY_FIRST_LAUNCH", false).apply();
    }

    /**
     * 是否第一次启动
     */
    public static boolean isFirstLaunch() {
        return preferences.getBoolean("SP_KEY_FIRST_LAUNCH", true);
    }

    /**
     * The two ids are written in separate edits, so they are not saved as one atomic change.
     */
    public static void saveOrderIds(String orderId, String itemOrderId) {
        preferences.edit().putString("orderId", orderId).apply();
        preferences.edit().putString("itemOrderId", itemOrderId).apply();
    }

    public static String getOrderId() {
        // Returns "" when no order id has been saved.
        return preferences.getString("orderId", "");
    }

    public static String getItemOrderId() {
        return preferences.getString("itemOrderId", "");
    }

    /**
     * 保存缓存的版本号
     */
    public static void saveCacheVersion(String cacheVersion) {
        preferences.edit().putString("cacheVersion", cacheVersion).apply();
    }

    /**
     * 判断缓存版本号发生了变化
     *
     * @return true：发生变化，false：未发生变化
     */
    public static boolean isCacheVersionChanged(String cacheVersion) {
        // Before any version is saved the stored value is "", so any non-empty version reports a
        // change. A null argument also reports a change.
        return !preferences.getString("cacheVersion", "").equals(cacheVersion);
    }
}
