/*
 * A sprite that takes its size from the content it holds and draws that content at its position.
 * Swapping the content makes it measure itself again.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A sprite whose size and picture come from its content; it draws nothing while that is null.
 */
public class ContentSprite extends Sprite {

    /**
     * What a ContentSprite shows.
     */
    public interface Content {

        int getWidth();

        int getHeight();

        void draw(Canvas canvas, int x, int y, Paint paint);
    }

    /**
     * Bitmap filtering smooths content drawn from bitmaps.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Content content;

    public ContentSprite(Content content) {
        this.content = content;
    }

    public void setContent(Content content) {
        this.content = content;
        // The new content may differ in size, so the sprite is updated.
        update();
    }

    @Override
    public void draw(Canvas canvas) {
        if (content != null) {
            Point p = getPosition();
            // Alpha is set on each draw so that fades reach the content.
            paint.setAlpha(getAlpha());
            content.draw(canvas, p.x, p.y, paint);
        }
    }

    @Override
    public int getWidth() {
        // Null content measures 0 by 0.
        return content == null ? 0 : content.getWidth();
    }

    @Override
    public int getHeight() {
        return content == null ? 0 : content.getHeight();
    }
}
