package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A line of text placed by its centre. No caller gives it a text, so it shows the empty string;
 * the density is not used.
 */
public class TextSprite extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final String text = "";

    public TextSprite(int densityDpi, Paint.Align align) {
        paint.setTextAlign(align);
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public int getTextWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    public int getLineHeight() {
        return paint.getFontMetricsInt(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Point p = getPosition();
        paint.setAlpha(getAlpha());
        canvas.drawText(text, p.x, p.y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public int getWidth() {
        return getTextWidth();
    }

    @Override
    public int getHeight() {
        return getLineHeight();
    }
}
