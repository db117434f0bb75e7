package com.dordatec.car;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh REST server stand-in on 127.0.0.1, and the app's base-URL setting points
 * at it before the app's init (CCarApplication.init, run by the splash after consent) reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one. baseUrl
        // includes the chosen port.
        server = StubServer.start(0);
        // Set anew for each test; the previous value would point at a stopped server.
        System.setProperty("car.baseUrl", server.baseUrl());
        // as on a phone without Huawei's device-id service, which Baidu stat binds to
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // the JVM has no default handler for uncaught exceptions, as Android's runtime has; the crash
        // reporters the app installs hand them on to it (or else end the process)
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught in " + thread.getName());
            e.printStackTrace();
        });
    }

    @After
    public void stopServer() {
        // lets ButterKnife's click debouncing reset before the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Every test has its own server, and the next test starts a new one on a new port.
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers come back on the Rx io threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Advances the main looper 50 ms of virtual time, then sleeps 20 ms of real time so
            // the io threads can deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
