/*
 * Draws a line with a triangular head whose size and width are scaled by screen density. The head
 * uses the same paint as the line, so its default fill style fills the triangle.
 */
package org.fenrenex.android.play;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

/**
 * Draws a thick arrow on a view's canvas.
 */
public final class ArrowPainter {

    private ArrowPainter() {
    }

    public static void drawArrow(View view, Canvas canvas, Point from, Point to) {
        float density = view.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(200, 255, 200, 0));
        // Six dp, because the width is multiplied by density.
        paint.setStrokeWidth(6 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);

        // the head: a triangle at the end, pointing along the line
        double angle = Math.atan2(to.y - from.y, to.x - from.x);
        float size = 18 * density;
        Path head = new Path();
        head.moveTo(to.x, to.y);
        // The back corners lie size away at 30 degrees either side of the reversed direction. For
        // an arrow pointing right, each corner is about 0.87 size back and half a size up or down.
        head.lineTo((float) (to.x - size * Math.cos(angle - Math.PI / 6)), (float) (to.y - size * Math.sin(angle - Math.PI / 6)));
        head.lineTo((float) (to.x - size * Math.cos(angle + Math.PI / 6)), (float) (to.y - size * Math.sin(angle + Math.PI / 6)));
        head.close();
        canvas.drawPath(head, paint);
    }
}
