package org.fenrenex.android.sprite;

import android.graphics.Canvas;

/**
 * An animation of a fixed duration that applies its fraction, 0 to 1, to a sprite.
 */
abstract class TimedAnimation implements Animation {

    private final int duration;

    private long startTime = -1;

    TimedAnimation(int duration) {
        this.duration = duration;
    }

    abstract void apply(float fraction);

    @Override
    public void draw(Canvas canvas, long now) {
        if (startTime < 0) {
            startTime = now;
        }
        apply(duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration));
    }

    /**
     * Once the time is up the end state is applied.
     */
    @Override
    public boolean isFinished(long now) {
        boolean finished = startTime >= 0 && now - startTime >= duration;
        if (finished) {
            apply(1f);
        }
        return finished;
    }
}
