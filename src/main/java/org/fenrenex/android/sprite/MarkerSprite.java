/*
 * Draws a filled triangle inside a size-by-size square at the sprite's position, with its apex at
 * the top centre, and turns it about the square's centre by the rotation in degrees. The sprite's
 * alpha is applied on each draw, and both width and height report the size.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/**
 * A square arrow that points up at rotation 0 and turns clockwise by its rotation in degrees: it
 * marks the active player's label.
 */
public class MarkerSprite extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int size;

    private float rotation;

    public MarkerSprite(int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void draw(Canvas canvas) {
        Point p = getPosition();
        Path arrow = new Path();
        // For example, size 16 at (0,0) gives an apex at (8,0) and base corners at (16,16) and
        // (0,16).
        arrow.moveTo(p.x + size / 2f, p.y);
        arrow.lineTo(p.x + size, p.y + size);
        arrow.lineTo(p.x, p.y + size);
        arrow.close();
        paint.setAlpha(getAlpha());
        // Saving and restoring keeps the rotation from affecting anything the canvas draws next.
        canvas.save();
        canvas.rotate(rotation, p.x + size / 2f, p.y + size / 2f);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }
}
