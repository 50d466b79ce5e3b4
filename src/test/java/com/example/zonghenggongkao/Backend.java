package com.example.zonghenggongkao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in on the app's base URL, fresh for each test, and waits on its answers. */
public final class Backend {
    private Backend() {}

    /**
     * Starts the stand-in with its seed state. The one started before (perhaps by another Robolectric
     * sandbox's copy of this class) is closed first, through the JDK's AutoCloseable.
     */
    public static BackendServer start() throws Exception {
        Object old = System.getProperties().get("backend.server");
        if (old != null) ((AutoCloseable) old).close();
        BackendServer s = BackendServer.start();
        System.getProperties().put("backend.server", s);
        return s;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
