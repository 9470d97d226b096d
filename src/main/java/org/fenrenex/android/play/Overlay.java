package org.fenrenex.android.play;

import android.graphics.Canvas;

/**
 * Drawn over a table, after its sprites.
 */
public interface Overlay {

    void draw(Canvas canvas);
}
