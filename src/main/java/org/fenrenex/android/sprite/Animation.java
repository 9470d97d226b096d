package org.fenrenex.android.sprite;

import android.graphics.Canvas;

/**
 * A timed change of sprites. The SpriteManager calls draw once a frame, then isFinished; an
 * animation counts its time from its first draw.
 */
public interface Animation {

    boolean isFinished(long now);

    void draw(Canvas canvas, long now);
}
