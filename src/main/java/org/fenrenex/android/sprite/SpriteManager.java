package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a view's sprites and running animations. It paints the visible sprites in ascending depth,
 * steps the animations on its owner's clock, and turns touches on draggable sprites into
 * SpriteListener events.
 */
public class SpriteManager {

    /**
     * A touch that moves less than this many pixels is a tap.
     */
    private static final int TAP_SLOP = 8;

    private static final Comparator<Sprite> BY_DEPTH = new Comparator<Sprite>() {
        @Override
        public int compare(Sprite a, Sprite b) {
            return Integer.compare(a.getDepth(), b.getDepth());
        }
    };

    private static class Running {
        final Animation animation;
        final Runnable onEnd;
        final long startTime;

        Running(Animation animation, Runnable onEnd, long startTime) {
            this.animation = animation;
            this.onEnd = onEnd;
            this.startTime = startTime;
        }
    }

    private final List<Sprite> sprites = new ArrayList<Sprite>();

    private final List<Running> animations = new ArrayList<Running>();

    private final List<SpriteListener> listeners = new ArrayList<SpriteListener>();

    private final Runnable wake;

    private Sprite pressed;

    private int grabX, grabY, downX, downY;

    private boolean dragged;

    /**
     * wake is run whenever an animation is added or a redraw is asked for; its owner then steps
     * the animations until none is left.
     */
    public SpriteManager(Runnable wake) {
        this.wake = wake;
    }

    public void addSprite(Sprite sprite) {
        sprites.add(sprite);
        sprite.manager = this;
    }

    public void add(Sprite sprite) {
        addSprite(sprite);
    }

    public void remove(Sprite sprite) {
        sprites.remove(sprite);
    }

    /**
     * Starts the animation after delay ms; onEnd, if not null, runs once it has finished.
     */
    public void addAnimation(Animation animation, Runnable onEnd, long delay) {
        animations.add(new Running(animation, onEnd, SystemClock.uptimeMillis() + delay));
        wake.run();
    }

    public void animate(Animation animation, Runnable onEnd, int delay) {
        addAnimation(animation, onEnd, delay);
    }

    public void startAnimation(Animation animation, Runnable onEnd, int delay) {
        addAnimation(animation, onEnd, delay);
    }

    /**
     * Drops the animation without running its onEnd; null is ignored.
     */
    public void cancelAnimation(Animation animation) {
        for (Iterator<Running> i = animations.iterator(); i.hasNext();) {
            if (i.next().animation == animation) {
                i.remove();
            }
        }
    }

    public void addListener(SpriteListener listener) {
        listeners.add(listener);
    }

    public boolean isAnimating() {
        return !animations.isEmpty();
    }

    /**
     * Steps every started animation to now, then runs the onEnd of those that finished.
     */
    public void runAnimations(Canvas canvas, long now) {
        List<Runnable> ends = new ArrayList<Runnable>();
        for (Running r : new ArrayList<Running>(animations)) {
            if (r.startTime <= now) {
                r.animation.draw(canvas, now);
                if (r.animation.isFinished(now)) {
                    animations.remove(r);
                    if (r.onEnd != null) {
                        ends.add(r.onEnd);
                    }
                }
            }
        }
        for (Runnable end : ends) {
            end.run();
        }
    }

    public void paint(Canvas canvas) {
        List<Sprite> sorted = new ArrayList<Sprite>(sprites);
        Collections.sort(sorted, BY_DEPTH);
        for (Sprite sprite : sorted) {
            if (sprite.isVisible()) {
                sprite.paint(canvas);
            }
        }
    }

    void redraw() {
        for (SpriteListener l : listeners) {
            l.onRedraw();
        }
        wake.run();
    }

    /**
     * A press takes the topmost visible draggable sprite under the finger, which then follows it.
     * Returns true while a sprite is held.
     */
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            pressed = findDraggable(x, y);
            if (pressed != null) {
                grabX = x - pressed.getPosition().x;
                grabY = y - pressed.getPosition().y;
                downX = x;
                downY = y;
                dragged = false;
                for (SpriteListener l : listeners) {
                    l.onSpritePressed(pressed);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // A sprite made undraggable meanwhile is let go.
            if (pressed != null && !pressed.isDraggable()) {
                pressed = null;
            }
            if (pressed != null && (dragged || Math.abs(x - downX) + Math.abs(y - downY) > TAP_SLOP)) {
                dragged = true;
                pressed.setPosition(x - grabX, y - grabY);
                for (SpriteListener l : listeners) {
                    l.onSpriteDragged(pressed);
                }
                redraw();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pressed != null) {
                Sprite sprite = pressed;
                pressed = null;
                for (SpriteListener l : listeners) {
                    if (!dragged && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        l.onSpriteTapped(sprite);
                    }
                    l.onSpriteReleased(sprite);
                }
                return true;
            }
            break;
        default:
            break;
        }
        return pressed != null;
    }

    private Sprite findDraggable(int x, int y) {
        Sprite found = null;
        for (Sprite sprite : sprites) {
            if (sprite.isVisible() && sprite.isDraggable() && sprite.contains(x, y)
                    && (found == null || sprite.getDepth() >= found.getDepth())) {
                found = sprite;
            }
        }
        return found;
    }
}
