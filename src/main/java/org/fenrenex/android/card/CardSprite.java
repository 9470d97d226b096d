/*
 * Draws one card through a shared CardImages, using a flip angle, an alpha, a base alpha and a
 * tint that are read on every draw call. Its size and hit box come from the images' scaled
 * dimensions, so all sprites built on the same CardImages report the same size. A CardSlot tag
 * ties the sprite back to its CardSource and index.
 */
package org.fenrenex.android.card;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;

import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.card.Card;

public class CardSprite extends Sprite implements Cloneable {
    private final CardImages images;
    private final Paint paint;

    private Card card;
    private float flipAngle;
    private int alpha;

    private int tintColor;
    private int baseAlpha;

    private static final ColorFilter dimFilter = new LightingColorFilter(0xffcccccc, 0);

    
    public CardSprite(CardImages images, Card card) {
        super();
        this.images = images;
        this.card = card;

        paint = new Paint();
        paint.setAntiAlias(true);
        
        paint.setTextSize(14);

        // Starts fully opaque with a white tint, which draw treats as needing no color filter.
        alpha = 255;
        tintColor = 0xffffffff;
    }

    protected CardImages getImages() {
        return images;
    }

    @Override
    public Object clone() {
        // The copy shares this sprite's CardImages and Card, then takes the flip angle and base
        // sprite state.
        CardSprite copy = new CardSprite(images, card);
        copy.flipAngle = this.flipAngle;
        copy.copyFrom(this);
        return copy;
    }

    public void setSlot(CardSlot slot) {
        setTag(slot);
    }

    public void setSource(CardSource source) {
        setTag(new CardSlot(source, 0));
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public void setFlipAngle(float flipAngle) {
        this.flipAngle = flipAngle;
    }

    @Override
    public boolean contains(int x, int y) {
        // Moves the point into sprite-local coordinates. The right and bottom edges are exclusive,
        // so with a width of 100, a local x of 100 is outside.
        Point p = getPosition();
        x -= p.x;
        y -= p.y;

        return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
    }

    public void setBaseAlpha(int alpha) {
        this.baseAlpha = alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn while no card is set.
        if (card != null) {
            Point p = getPosition();

            // Scales the base alpha by the sprite alpha. For example, base 255 and alpha 128 give
            // 128, and base 0 gives 0 whatever the alpha.
            int effectiveAlpha = baseAlpha * alpha / 255;

            // A white multiplier leaves colors unchanged, so the filter is cleared. Any other tint
            // builds a new LightingColorFilter on each draw.
            if (tintColor == 0xffffffff) {
                paint.setColorFilter(null);
            }
            else {
                paint.setColorFilter(new LightingColorFilter(tintColor, 0));
            }

            // The y offset from Sprite is added to the position. Both the raw alpha and the
            // effective alpha are passed to CardImages.
            images.drawCard(canvas, card, p.x, p.y + getYOffset(), paint, flipAngle, alpha,
                    effectiveAlpha);
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getHeight() {
        return images.getScaledHeight();
    }

    @Override
    public int getWidth() {
        return images.getScaledWidth();
    }

    @Override
    public String toString() {
        Point p = getPosition();
        Point o = getOrigin();
        return "CardSprite[card=" + card + ",pos=" + p.x + "," + p.y
                + ",orig=" + o.x + "," + o.y + ",w=" + getWidth() + ",h="
                + getHeight() + ",depth=" + getDepth() + ",alpha=" + alpha
                + "]";
    }
}
