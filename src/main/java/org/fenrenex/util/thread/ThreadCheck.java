package org.fenrenex.util.thread;

import android.os.Looper;

/**
 * Checks that code runs on the main (UI) thread.
 */
public final class ThreadCheck {

    private ThreadCheck() {
    }

    /**
     * Throws IllegalStateException off the main thread.
     */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread: " + Thread.currentThread());
        }
    }
}
