/*
 * Holds a list of animations that draw every frame in the order they were added.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its animations together and finishes when all have; an empty one finishes at once.
 */
public class CompositeAnimation implements Animation {

    private final List<Animation> animations = new ArrayList<Animation>();

    public void add(Animation animation) {
        animations.add(animation);
    }

    @Override
    public void draw(Canvas canvas, long now) {
        for (Animation animation : animations) {
            animation.draw(canvas, now);
        }
    }

    @Override
    public boolean isFinished(long now) {
        boolean finished = true;
        for (Animation animation : animations) {
            // Uses &= rather than returning early, so every child's isFinished is still called
            // each frame.
            finished &= animation.isFinished(now);
        }
        return finished;
    }
}
