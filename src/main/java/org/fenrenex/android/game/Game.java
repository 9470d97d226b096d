package org.fenrenex.android.game;

import android.app.ActivityManager;

/**
 * The Android side's view of how the game runs.
 */
public final class Game {

    private Game() {
    }

    /**
     * True on a device run by a test harness; dialogs then close by themselves.
     */
    public static boolean isTestMode() {
        return ActivityManager.isRunningInTestHarness();
    }
}
