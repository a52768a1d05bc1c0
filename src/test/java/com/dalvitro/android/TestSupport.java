package com.dalvitro.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.SurgeryService;

public final class TestSupport {

    /** Starts the service stand-in on a free port and points the app's server setting at it. */
    public static SurgeryService startService() throws IOException {
        SurgeryService service = new SurgeryService(Paths.get("stubs/service/surgery-data.txt"));
        App.getInstance().setServer("http://127.0.0.1:" + service.start(0));
        return service;
    }

    /** Runs the main looper until the condition holds: service calls answer from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestSupport() {
    }
}
