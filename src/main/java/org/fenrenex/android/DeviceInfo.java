/*
 * Reports whether the screen's size class is large or bigger, read from the current configuration.
 */
package org.fenrenex.android;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Facts about the device.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // XLARGE also passes, since the size constants rise with screen size.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
