package org.fenrenex.android.sprite;

/**
 * Turns a marker evenly from one angle to another, in degrees.
 */
public class RotateAnimation extends TimedAnimation {

    private final MarkerSprite sprite;

    private final float from;

    private final float to;

    public RotateAnimation(MarkerSprite sprite, float from, float to, int duration) {
        super(duration);
        this.sprite = sprite;
        this.from = from;
        this.to = to;
    }

    @Override
    void apply(float f) {
        sprite.setRotation(from + (to - from) * f);
    }
}
