/*
 * Draws a droid figure from a bitmap decoded once from a resource, reports the bitmap's size as
 * its own, and blends it at whatever alpha each draw call passes.
 */
package org.fenrenex.android.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.fenrenex.android.drawing.Droid;

/**
 * A droid figure drawn from a bitmap resource.
 */
public class DroidSprite implements Droid {

    /**
     * Bitmap filtering smooths the image when the canvas scales it.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Bitmap bitmap;

    public DroidSprite(Resources resources, int drawableId) {
        bitmap = BitmapFactory.decodeResource(resources, drawableId);
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int alpha) {
        // The one shared paint keeps its alpha between calls, so it is set again before every
        // draw.
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
