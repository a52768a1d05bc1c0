/*
 * Shared test helpers: a JUnit rule that starts SurgeryService from a data file and points App at
 * it, and main-looper helpers for waiting on answers that arrive from other threads.
 */
package com.dalvitro.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.SurgeryService;

public final class TestSupport {

    /** The service stand-in on a free port, with the app's server setting pointed at it. */
    public static class Service extends ExternalResource {
        public SurgeryService service;

        @Override
        protected void before() throws IOException {
            service = new SurgeryService(Paths.get("stubs/service/surgery-data.txt"));
            // start's return value becomes the port, so each test's server setting matches the
            // service it started.
            App.getInstance().setServer("http://127.0.0.1:" + service.start(0));
        }

        @Override
        protected void after() {
            service.stop();
        }
    }

    /** Runs the main looper until the condition holds: service calls answer from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep, about ten seconds plus looper time, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static void waitForToast(int res) throws InterruptedException {
        // The latest toast is compared with the resource's string in App's current language.
        waitFor(() -> App.getInstance().getString(res).equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestSupport() {
    }
}
