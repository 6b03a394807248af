package com.lorvirex.android.niyoumo;

import app.user.UserDao;
import app.util.ImageCacheManager;

import com.lorvirex.android.niyoumo.manager.SettingsManager;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The app as Robolectric hosts it, with two things a device has and the host lacks: a native
 * library folder (Fresco's SoLoader reads it; this one is empty), and the Dalvik VM name, by which
 * Retrofit hands its answers to the main thread as it does on a device. Robolectric also keeps
 * static state from one test's app to the next, where a device starts a new process: the
 * singletons that hold the previous app's files are dropped first. Robolectric's media player
 * plays only the media it is told of; here it knows every source as a 10 s clip. Then it starts
 * App.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getPath();
        for (Class<?> type : new Class<?>[]{UserDao.class, SettingsManager.class, ImageCacheManager.class, PushAgent.class}) {
            clear(type, "instance");
        }
        clear(EventBus.class, "defaultInstance");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
