package org.fenrenex.android.sprite;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A DrawableSprite whose paint and text size can be set: a player's name and books, or the stock
 * count.
 */
public class LabelSprite extends DrawableSprite {

    public LabelSprite(Drawable drawable) {
        super(drawable);
    }

    public void setPaint(Paint paint) {
        this.paint.set(paint);
        refresh();
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        refresh();
    }

    public void measure() {
        refresh();
    }
}
