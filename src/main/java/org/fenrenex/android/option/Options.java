package org.fenrenex.android.option;

/**
 * The user's display options.
 */
public interface Options {

    /**
     * True when cards are to be drawn one size smaller than would fit.
     */
    boolean isMinimal();
}
