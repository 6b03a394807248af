package com.lorvirex.android.niyoumo;

/**
 * The app as Robolectric hosts it, with two things a device has and the host lacks: a native
 * library folder (Fresco's SoLoader reads it; this one is empty), and the Dalvik VM name, by which
 * Retrofit hands its answers to the main thread as it does on a device. Then it starts App.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getPath();
        super.onCreate();
    }
}
