package com.pridebex.mrdon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridebex.mrdon.stubserver.StubServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend on a free loopback port and points the app's settings at it. */
public final class Backend {

    private Backend() {
    }

    public static StubServer start() throws Exception {
        return start(Paths.get("stubs/data"));
    }

    public static StubServer start(Path root) throws Exception {
        byte[] key = StubServer.newKey();
        StubServer server = new StubServer(root, 0, key);
        System.setProperty(StubServer.KEY_PROPERTY, Base64.getEncoder().encodeToString(key));
        System.setProperty(StubServer.REMOTE_CONFIG_PROPERTY, server.baseUrl() + "/remote_config.json");
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
