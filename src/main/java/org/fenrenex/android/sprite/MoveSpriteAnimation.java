package org.fenrenex.android.sprite;

import android.graphics.Point;

/**
 * The move of a temporary sprite, which the caller removes when it ends.
 */
public class MoveSpriteAnimation extends MoveAnimation {

    public MoveSpriteAnimation(Sprite sprite, Point from, Point to, int duration) {
        super(sprite, from, to, duration);
    }
}
