package org.fenrenex.android.option;

import org.fenrenex.util.Settings;

/**
 * The user's options, kept in the settings.
 */
public class OptionStore implements Options {

    private final Settings settings;

    public OptionStore(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean isMinimal() {
        return settings.getInt("minimal", 0) != 0;
    }

    /**
     * The name of the variant chosen, or defaultName when none is.
     */
    public String getVariant(String defaultName) {
        return settings.getString("variant", defaultName);
    }
}
