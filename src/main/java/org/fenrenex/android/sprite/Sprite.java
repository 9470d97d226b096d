package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Point;

import org.fenrenex.android.resources.DropTarget;

/**
 * A positioned drawable of a SpriteManager. Sprites are painted in ascending depth; only draggable
 * ones report touches. The origin is the sprite's resting (home) position.
 */
public abstract class Sprite {

    private final Point position = new Point();

    private final Point origin = new Point();

    private int depth;

    private boolean visible = true;

    private boolean draggable;

    private int alpha = 255;

    private Object tag;

    SpriteManager manager;

    protected void copyFrom(Sprite other) {
        position.set(other.position.x, other.position.y);
        origin.set(other.origin.x, other.origin.y);
        depth = other.depth;
        visible = other.visible;
        draggable = other.draggable;
        alpha = other.alpha;
        tag = other.tag;
    }

    /**
     * Returns a copy, so callers may keep it while the sprite moves.
     */
    public Point getPosition() {
        return new Point(position);
    }

    public void setPosition(int x, int y) {
        position.set(x, y);
    }

    public void setPosition(Point p) {
        setPosition(p.x, p.y);
    }

    public Point getOrigin() {
        return new Point(origin);
    }

    /**
     * The same point as getOrigin.
     */
    public Point getHomePosition() {
        return getOrigin();
    }

    public void setOrigin(int x, int y) {
        origin.set(x, y);
    }

    /**
     * Sets the position and the origin.
     */
    public void placeAt(int x, int y) {
        setPosition(x, y);
        setOrigin(x, y);
    }

    public void moveTo(Point p) {
        placeAt(p.x, p.y);
    }

    /**
     * The centre of the sprite, as a new point.
     */
    public Point getAnchor() {
        return new Point(position.x + getWidth() / 2, position.y + getHeight() / 2);
    }

    /**
     * The vertical lift of a raised sprite; no sprite is raised, so it is 0.
     */
    public int getYOffset() {
        return 0;
    }

    public boolean contains(int x, int y) {
        return x >= position.x && y >= position.y && x < position.x + getWidth()
                && y < position.y + getHeight();
    }

    /**
     * What the SpriteManager calls for a visible sprite; it draws the sprite.
     */
    public void paint(Canvas canvas) {
        draw(canvas);
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Asks for a redraw after a change of state.
     */
    public void update() {
        if (manager != null) {
            manager.redraw();
        }
    }

    public DropTarget getDropTarget() {
        return null;
    }
}
