package com.lorvirex.android.niyoumo;

/**
 * The app as Robolectric hosts it. Robolectric gives the app no native library folder, which a
 * device always has and Fresco's SoLoader reads; this points it at an empty one, then starts App.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getPath();
        super.onCreate();
    }
}
