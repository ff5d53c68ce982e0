package com.zentevik.bz.shot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on 127.0.0.1 and points the app's server setting at it. */
public final class TestBackend {
    private TestBackend() {
    }

    public static Backend start() {
        // Reset before start so that state from an earlier test is not served again.
        Backend.reset();
        Backend backend = Backend.start();
        // Uses commit rather than apply, so the URL is written before the activity under test
        // reads it.
        App.getContext().getSharedPreferences(App.PREFS_SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(App.KEY_SERVER_URL, backend.url()).commit();
        return backend;
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Fails after 10 s rather than hanging the run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Idling between checks runs the main-thread callbacks that the request threads have
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs work queued alongside whatever made the condition true, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
