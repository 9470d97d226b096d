/*
 * Shows one bitmap as sprite content, reporting its pixel size and drawing it with the sprite's
 * paint at the top-left point given.
 */
package org.fenrenex.android.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Sprite content that is one bitmap, at its own size.
 */
public class BitmapContent implements ContentSprite.Content {

    private final Bitmap bitmap;

    public BitmapContent(Bitmap bitmap) {
        this.bitmap = bitmap;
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
    public void draw(Canvas canvas, int x, int y, Paint paint) {
        // The paint passed in carries the sprite's alpha.
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
