package org.fenrenex.android.drawing;

import android.graphics.Canvas;

/**
 * The small figure drawn on the active player's label.
 */
public interface Droid {

    int getWidth();

    int getHeight();

    void draw(Canvas canvas, int x, int y, int alpha);
}
