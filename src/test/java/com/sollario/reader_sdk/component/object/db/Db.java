/*
 * Helpers that let the database tests call DAOs off the main thread and wait for LiveData values.
 * get and run submit work to one single-thread executor and block for up to 10 seconds. A call
 * that takes longer fails with a TimeoutException, and a call that throws makes get throw too.
 * await observes a LiveData and repeatedly idles Robolectric's main looper until a value passes
 * the check or 10 seconds pass.
 */
package com.sollario.reader_sdk.component.object.db;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Runs database calls off the main thread, as the app must, and waits for LiveData values. */
final class Db {
    /**
     * One shared thread runs all submitted calls one after another, in the order they are
     * submitted.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private Db() {
    }

    interface Call {
        void run() throws Exception;
    }

    static <T> T get(Callable<T> call) throws Exception {
        return IO.submit(call).get(10, TimeUnit.SECONDS);
    }

    /**
     * Wraps a call that returns nothing as a Callable returning null, so it gets the same timeout
     * and exception handling as get.
     */
    static void run(Call call) throws Exception {
        get(() -> {
            call.run();
            return null;
        });
    }

    /** The first value the LiveData delivers that passes the check. */
    static <T> T await(LiveData<T> live, java.util.function.Predicate<T> check) throws Exception {
        // A one-slot array, because the lambda below can only capture variables that are
        // effectively final.
        Object[] seen = new Object[1];
        Observer<T> observer = value -> {
            // Null values are skipped, so a LiveData that first emits null keeps the wait going.
            if (value != null && check.test(value)) {
                seen[0] = value;
            }
        };
        live.observeForever(observer);
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (seen[0] == null && System.currentTimeMillis() < end) {
                // Idling the main looper runs the observer callbacks that have been posted, and
                // the sleep gives the background query time to finish.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // The observer is removed even if the wait throws, so it is never left attached to the
            // LiveData.
            live.removeObserver(observer);
        }
        // Returns null if no value passed the check within 10 seconds.
        @SuppressWarnings("unchecked") T value = (T) seen[0];
        return value;
    }
}
