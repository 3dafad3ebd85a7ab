package com.cyrotor.centalineclub;

import android.os.Looper;

import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per test JVM and points the app at it; waits for async work. */
public final class StandIn {
    private static StubServer server;

    public static synchronized StubServer server() {
        // Android starts the manifest's providers before the app; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyrotor.centalineclub.com.squareup.picasso");
        if (server == null) {
            System.setProperty("java.vm.name", "Dalvik"); // as on a device: Retrofit then answers on the main looper
            server = StubServer.start(0);
            System.setProperty(AppBuildConfig.SERVER_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network calls finish on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
