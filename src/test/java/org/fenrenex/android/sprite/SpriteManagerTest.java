/*
 * Checks SpriteManager with a Box sprite that logs its name when drawn and has a fixed 10 x 10
 * size. Box adds itself to the manager in its constructor, so creating one is enough for it to be
 * painted, animated or touched. The shared log gathers draws, animation end callbacks and listener
 * calls in order, and each test compares it to the list it expects.
 */
package org.fenrenex.android.sprite;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenrenex.android.resources.TextStyle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the table rests on: paint order, timed animations and touches. */
@RunWith(RobolectricTestRunner.class)
public class SpriteManagerTest {

    private final List<String> log = new ArrayList<>();
    private final SpriteManager sprites = new SpriteManager(() -> { });

    private class Box extends Sprite {
        final String name;

        Box(String name, int depth) {
            this.name = name;
            setDepth(depth);
            sprites.add(this);
        }

        @Override
        public void draw(Canvas canvas) {
            log.add(name);
        }

        @Override
        public int getWidth() {
            return 10;
        }

        @Override
        public int getHeight() {
            return 10;
        }
    }

    @Test
    public void paintsVisibleSpritesByDepth() {
        new Box("c", 3);
        new Box("a", 1);
        // The hidden sprite is skipped, and the adding order c, a, b shows that painting follows
        // depth, not insertion.
        new Box("hidden", 2).setVisible(false);
        new Box("b", 2);
        sprites.paint(new Canvas());
        assertEquals(Arrays.asList("a", "b", "c"), log);
    }

    @Test
    public void animationsStartAfterTheirDelayAndEndOnce() {
        Box box = new Box("box", 0);
        // runAnimations takes the time explicitly, so the test steps the clock from this base.
        long t = SystemClock.uptimeMillis();
        // The move starts 50 ms after t and lasts 100 ms, taking x from 0 to 100.
        sprites.addAnimation(new MoveAnimation(box, new Point(0, 0), new Point(100, 0), 100),
                () -> log.add("moved"), 50);
        FadeAnimation fade = new FadeAnimation(box, 255, 0, 10);
        sprites.animate(fade, () -> log.add("faded"), 0);
        // The fade is cancelled before any run, so alpha stays 255 and "faded" is never logged.
        sprites.cancelAnimation(fade);
        // Cancelling null is accepted without effect.
        sprites.cancelAnimation(null);
        // An empty composite finishes on the first run, which is why "empty" is logged before
        // "moved".
        sprites.startAnimation(new CompositeAnimation(), () -> log.add("empty"), 0);
        box.setPosition(7, 7);
        sprites.runAnimations(null, t + 49);
        // At t + 49 the move has not started, so the position set by hand remains.
        assertEquals(new Point(7, 7), box.getPosition());
        sprites.runAnimations(null, t + 50);
        sprites.runAnimations(null, t + 100);
        // At t + 100 the move is 50 of its 100 ms along, so x is 50.
        assertEquals(new Point(50, 0), box.getPosition());
        sprites.runAnimations(null, t + 150);
        sprites.runAnimations(null, t + 200);
        // The move ends at t + 150; the further run at t + 200 shows that its end callback is
        // logged only once.
        assertEquals(new Point(100, 0), box.getPosition());
        assertEquals(255, box.getAlpha());
        assertEquals(Arrays.asList("empty", "moved"), log);
        assertFalse(sprites.isAnimating());
    }

    private void touch(int action, int x, int y) {
        // Event times are left at 0; the coordinates are in the manager's own space.
        sprites.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void onlyDraggableSpritesTakeTapsAndDrags() {
        // The fixed sprite is drawn above the card but is not draggable.
        Box fixed = new Box("fixed", 5);
        Box card = new Box("card", 1);
        fixed.setPosition(100, 100);
        card.setDraggable(true);
        sprites.addListener(new SpriteListener() {
            @Override
            public void onSpritePressed(Sprite s) {
                log.add("press");
            }

            @Override
            public void onSpriteReleased(Sprite s) {
                log.add("release");
            }

            @Override
            public void onSpriteTapped(Sprite s) {
                log.add("tap");
            }

            @Override
            public void onSpriteMoved(Sprite s, int animationId, int scale) {
            }

            @Override
            public void onSpriteDragged(Sprite s) {
                log.add("drag " + s.getPosition().x);
                s.setDraggable(false);
            }

            @Override
            public void onRedraw() {
            }

            @Override
            public void onStyleChanged(TextStyle style) {
            }
        });
        touch(MotionEvent.ACTION_DOWN, 105, 105);
        // Pressing the fixed sprite logs nothing because it is not draggable.
        touch(MotionEvent.ACTION_UP, 105, 105);
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        // A 2 px move is too small to start a drag, so this gesture gives press, tap and release.
        touch(MotionEvent.ACTION_MOVE, 7, 7);
        touch(MotionEvent.ACTION_UP, 7, 7);
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        // Moving 40 px starts a drag; the listener sees x 40, the distance from 5 to 45, and turns
        // dragging off.
        touch(MotionEvent.ACTION_MOVE, 45, 5);
        // After dragging was turned off this move logs nothing, and with no ACTION_UP no release
        // follows.
        touch(MotionEvent.ACTION_MOVE, 85, 5);
        assertEquals(Arrays.asList("press", "tap", "release", "press", "drag 40"), log);
    }
}
