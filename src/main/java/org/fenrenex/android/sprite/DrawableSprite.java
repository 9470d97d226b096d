package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.fenrenex.android.drawing.Droid;

/**
 * A line of text on a frame drawable, which may be null, with an optional droid figure left of
 * the text. The padding starts as the frame's own, or 6 pixels a side when it has none; refresh
 * measures the sprite again after a change.
 */
public class DrawableSprite extends Sprite {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Drawable drawable;

    private final Rect padding = new Rect(6, 6, 6, 6);

    private String text;

    private Droid droid;

    private int width, height;

    public DrawableSprite(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            Rect own = new Rect();
            if (drawable.getPadding(own)) {
                padding.set(own);
            }
        }
        refresh();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The padding itself, which the caller may change before the next refresh.
     */
    public Rect getPadding() {
        return padding;
    }

    /**
     * null shows no text.
     */
    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setDroid(Droid droid) {
        this.droid = droid;
        refresh();
    }

    public void refresh() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textWidth = text == null ? 0 : (int) Math.ceil(paint.measureText(text));
        int inner = fm.descent - fm.ascent;
        if (droid != null) {
            textWidth += droid.getWidth() + 4;
            inner = Math.max(inner, droid.getHeight());
        }
        width = padding.left + textWidth + padding.right;
        height = padding.top + inner + padding.bottom;
        update();
    }

    @Override
    public void draw(Canvas canvas) {
        Point p = getPosition();
        if (drawable != null) {
            drawable.setBounds(p.x, p.y, p.x + width, p.y + height);
            drawable.draw(canvas);
        }
        int x = p.x + padding.left;
        int top = p.y + padding.top;
        int inner = height - padding.top - padding.bottom;
        if (droid != null) {
            droid.draw(canvas, x, top + (inner - droid.getHeight()) / 2, getAlpha());
            x += droid.getWidth() + 4;
        }
        if (text != null) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            paint.setAlpha(getAlpha());
            canvas.drawText(text, x, top + (inner - fm.descent - fm.ascent) / 2, paint);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
