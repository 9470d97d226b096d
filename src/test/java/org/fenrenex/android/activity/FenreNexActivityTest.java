/*
 * Starts the activity under Robolectric and checks the hint counter and the toast shown once it
 * runs out.
 */
package org.fenrenex.android.activity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hint rule: three hints per activity, then the user is told none are left. */
@RunWith(RobolectricTestRunner.class)
public class FenreNexActivityTest {

    @Test
    public void givesThreeHintsThenSaysNoneAreLeft() {
        FenreNexActivity activity = Robolectric.buildActivity(FenreNexActivity.class).setup().get();
        // Each isHintAvailable call uses up a hint, so the fourth call in a row returns false.
        for (int i = 0; i < 3; i++) {
            assertTrue(activity.isHintAvailable());
        }
        assertFalse(activity.isHintAvailable());
        // ShadowToast records the latest toast, so its text can be checked without a screen.
        activity.showHintUnavailable();
        assertEquals("No hints left", ShadowToast.getTextOfLatestToast());
    }
}
