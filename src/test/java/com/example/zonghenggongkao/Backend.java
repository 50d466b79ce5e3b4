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
        // test JVMs of other runs on this machine use the same port: wait until it is free
        BackendServer s = null;
        for (long deadline = System.currentTimeMillis() + 600_000; s == null; ) {
            try {
                s = BackendServer.start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(200);
            }
        }
        System.getProperties().put("backend.server", s);
        return s;
    }

    /** Runs the main looper (and its clock) until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // the app's clients post their calls with a short delay: let the looper's clock run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
