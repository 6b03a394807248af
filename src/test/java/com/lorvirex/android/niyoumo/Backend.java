package com.lorvirex.android.niyoumo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Test helper: the backend stand-in on the port the app's api_host setting names, and a wait that
 * runs the main looper until the app's network answers have been handled.
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() {
        try {
            return BackendServer.ensureStarted(BackendServer.DEFAULT_PORT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after five seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
