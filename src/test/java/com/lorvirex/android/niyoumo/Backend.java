package com.lorvirex.android.niyoumo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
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

    /** The screen's data binding, which the app keeps in its private "binding" field. */
    public static <T> T binding(Object screen) {
        return field(screen, "binding");
    }

    /** A private field, such as a view a binding keeps to itself. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, with the app's clock moving on as real time does, until the condition
     * holds, or fails after five seconds.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
