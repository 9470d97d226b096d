package org.fenrenex.android.sprite;

/**
 * Changes a sprite's alpha evenly from one value to another.
 */
public class FadeAnimation extends TimedAnimation {

    private final Sprite sprite;

    private final int from;

    private final int to;

    public FadeAnimation(Sprite sprite, int from, int to, int duration) {
        super(duration);
        this.sprite = sprite;
        this.from = from;
        this.to = to;
    }

    @Override
    void apply(float f) {
        sprite.setAlpha(Math.round(from + (to - from) * f));
    }
}
