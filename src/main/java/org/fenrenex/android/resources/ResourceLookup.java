package org.fenrenex.android.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Finds resources by name, and converts dp to pixels.
 */
public class ResourceLookup {

    private final Context context;

    public ResourceLookup(Context context) {
        this.context = context;
    }

    /**
     * The string resource of that name; the name itself when there is none.
     */
    public String getString(String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : resources.getString(id);
    }

    public static int dimensionToPixels(Resources resources, int dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
