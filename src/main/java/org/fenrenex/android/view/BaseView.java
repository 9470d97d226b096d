package org.fenrenex.android.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.Options;
import org.fenrenex.android.play.Overlay;
import org.fenrenex.android.resources.ResourceLookup;
import org.fenrenex.android.resources.TextStyle;
import org.fenrenex.android.sprite.MarkerSprite;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.util.RandomGenerator;
import org.fenrenex.util.Settings;

/**
 * A view that paints the sprites of its SpriteManager and feeds it the touches. While animations
 * run, a main-thread Handler steps them about every 16 ms and redraws the view, so they run (and
 * their end actions with them) whether or not the view is on screen.
 */
public class BaseView extends View {

    private static final int FRAME_MS = 16;

    private final FenreNexActivity activity;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Canvas frameCanvas = new Canvas();

    private final RandomGenerator random = new RandomGenerator(System.nanoTime());

    private final SpriteManager spriteManager;

    private TextStyle textStyle;

    private Overlay overlay;

    private boolean ticking;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            spriteManager.runAnimations(frameCanvas, SystemClock.uptimeMillis());
            invalidate();
            if (spriteManager.isAnimating()) {
                schedule();
            }
        }
    };

    /**
     * The settings are not read here.
     */
    public BaseView(FenreNexActivity activity, Settings settings) {
        super(activity);
        this.activity = activity;
        spriteManager = new SpriteManager(new Runnable() {
            @Override
            public void run() {
                schedule();
            }
        });
    }

    private void schedule() {
        if (!ticking) {
            ticking = true;
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    public SpriteManager getSpriteManager() {
        return spriteManager;
    }

    public RandomGenerator getRandom() {
        return random;
    }

    public Options getOptions() {
        return activity.getGameContext().getOptions();
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
        invalidate();
    }

    /**
     * An orange arrow 16 dp square, hidden until first placed, drawn above cards and labels.
     */
    protected MarkerSprite createMarker() {
        MarkerSprite marker = new MarkerSprite(ResourceLookup.dimensionToPixels(getResources(), 16),
                Color.rgb(255, 112, 67));
        marker.setVisible(false);
        marker.setDepth(1001);
        return marker;
    }

    /**
     * Draws the overlay over the sprites; null draws none.
     */
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        spriteManager.paint(canvas);
        if (overlay != null) {
            overlay.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return spriteManager.onTouchEvent(event);
    }
}
