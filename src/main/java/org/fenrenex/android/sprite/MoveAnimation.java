package org.fenrenex.android.sprite;

import android.content.Context;
import android.graphics.Point;

/**
 * Moves a sprite's position in a straight line at an even pace.
 */
public class MoveAnimation extends TimedAnimation {

    private final Sprite sprite;

    private final Point from;

    private final Point to;

    public MoveAnimation(Sprite sprite, Point from, Point to, int duration) {
        super(duration);
        this.sprite = sprite;
        this.from = new Point(from);
        this.to = new Point(to);
    }

    /**
     * The context is not used.
     */
    public static MoveAnimation create(Context context, Sprite sprite, Point from, Point to,
            int duration) {
        return new MoveAnimation(sprite, from, to, duration);
    }

    /**
     * The time in ms to cover the distance at speed dp per second.
     */
    public static int computeDuration(Context context, Point from, Point to, int speed) {
        float density = context.getResources().getDisplayMetrics().density;
        double dp = Math.hypot(to.x - from.x, to.y - from.y) / density;
        return (int) (dp * 1000 / speed);
    }

    @Override
    void apply(float f) {
        sprite.setPosition(Math.round(from.x + (to.x - from.x) * f),
                Math.round(from.y + (to.y - from.y) * f));
    }
}
