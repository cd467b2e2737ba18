package com.evlavia.evlavia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlavia.server.ApiServer;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the server stand-in on a free loopback port, with the app pointed at it, and a
 * wait that lets the app's replies (OkHttp threads, handed to the main looper) arrive.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static ApiServer startServer() {
        ApiServer server = ApiServer.start(0);
        System.setProperty("evlavia.api.url", server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
