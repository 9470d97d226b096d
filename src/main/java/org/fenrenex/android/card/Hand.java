/*
 * Lays out and animates the sprites for one hand of cards inside a bounding rectangle. The Cards
 * list is the model, and syncSprites grows a parallel pool of CardSprites and CardSlots that is
 * never shrunk; surplus sprites are hidden instead. computeLayout picks horizontal, vertical or
 * stacked positions and reorders them through cardOrder, then placeCards or the move animations
 * apply them. setViewport and setCards both call layoutCards, which also places the label and the
 * count text. cardSizer must be set before any layout runs, because every layout reads its scaled
 * size.
 */
package org.fenrenex.android.card;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenrenex.android.resources.DropTarget;
import org.fenrenex.android.sprite.CompositeAnimation;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.sprite.TextSprite;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;
import org.fenrenex.card.CardMapping;
import org.fenrenex.card.CardRef;
import org.fenrenex.card.Cards;

public class Hand implements CardSource {
    public static enum Orientation {
        HORIZONTAL, VERTICAL, STACK;
    }

    /**
     * A static rectangle shared by every Hand. The layout methods overwrite it with the area taken
     * by the most recently computed hand.
     */
    private static final Rect sharedBounds = new Rect();

    private final SpriteManager spriteManager;

    private final Drawable labelDrawable;

    /**
     * Sprite pool, index-aligned with slots. It can be longer than cards, in which case the tail
     * is hidden.
     */
    private final List<CardSprite> sprites;

    /**
     * Slot i always names this hand and index i, and becomes the tag of sprite i.
     */
    private final List<CardSlot> slots;

    private final Cards cards;

    private final Rect bounds = new Rect();

    private final CardKey key;

    /**
     * Maps card positions to their display order.
     */
    private final CardMapping cardOrder;

    private LabelSprite label;

    private Orientation orientation;

    private CardImages cardSizer;

    private boolean centered;

    private TextSprite countText;

    /**
     * Full view size. It keeps the label and the count text on screen and sets the count text
     * size.
     */
    private int viewWidth, viewHeight;

    /**
     * Lower limit on the y position of both the label and the count text.
     */
    private int topMargin;

    /**
     * Picks the label's vertical placement: top, bottom, or centered for any other value.
     */
    private int gravity;

    private DropTarget dropTarget;

    /**
     * Each sprite's depth is baseDepth plus the card's display order. For example, the fourth card
     * shown gets 100 + 3 = 103.
     */
    private int baseDepth;

    public Hand(CardKey key, Resources resources, SpriteManager spriteManager, Drawable labelDrawable,
                    Orientation orientation) {
        super();

        this.key = key;
        this.spriteManager = spriteManager;
        this.labelDrawable = labelDrawable;
        this.orientation = orientation;
        cards = new Cards();
        sprites = new ArrayList<CardSprite>();
        slots = new ArrayList<CardSlot>();
        cardOrder = new CardMapping();
        baseDepth = 100;
        gravity = Gravity.BOTTOM;

        // The count text is created hidden at the maximum depth, so when shown it draws above
        // every card and the label.
        countText = new TextSprite(resources.getDisplayMetrics().densityDpi, Paint.Align.CENTER);
        countText.setDepth(Integer.MAX_VALUE);
        countText.setVisible(false);

        spriteManager.addSprite(countText);
    }

    public DropTarget getDropTarget() {
        return dropTarget;
    }

    public void setLabelText(String label) {
        ensureLabel();
        this.label.setText(label);
        positionLabel();
    }

    public LabelSprite ensureLabel() {
        // The label is created on first use at depth 1000, above card depths that start at 100.
        if (label == null) {
            this.label = new LabelSprite(labelDrawable);
            label.setDepth(1000);
            spriteManager.addSprite(label);
        }

        return label;
    }

    public void setCardSizer(CardImages cardSizer) {
        this.cardSizer = cardSizer;
    }

    public void setViewport(int left, int top, int right, int bottom, int vw, int vh) {
        this.viewWidth = vw;
        this.viewHeight = vh;
        // Text size is the smaller of a tenth of the view height and a twentieth of its width. For
        // example, a view 800 wide and 480 high gives min(48, 40) = 40.
        countText.setTextSize(Math.min(vh / 10, vw / 20));
        bounds.set(left, top, right, bottom);
        // Every viewport change lays the cards out again immediately, so cardSizer must already be
        // set.
        layoutCards();
    }

    public Rect getBounds() {
        return bounds;
    }

    public void layoutCards() {
        // Sprites are synced first so that placeCards finds a sprite and a slot for each card.
        syncSprites();
        placeCards(computeLayout());
        positionLabel();
        positionCount();
    }

    public void positionLabel() {
        if (label != null) {
            label.measure();
            Point p = computeLabelPosition();
            label.placeAt(p.x, p.y);
        }
    }

    private Point computeLabelPosition() {
        int labelWidth = label.getWidth();
        int x;

        // When centered, the label's right edge sits 2 pixels left of a card-width area centered
        // in the bounds.
        if (this.centered) {
            x = (bounds.left + bounds.right) / 2 - labelWidth - cardSizer.getScaledWidth() / 2 - 2;
        }
        else {
            // Otherwise the label is centered over the bounds, clamped to a 2-pixel margin at both
            // view edges. For example, bounds 0 to 200 with a label 60 wide give x = 70.
            x = Math.max((bounds.left + bounds.right - labelWidth) / 2, 2);
            if (x + labelWidth > viewWidth - 2) {
                x = viewWidth - 2 - labelWidth;
            }
        }

        int y;
        switch (gravity) {
        case Gravity.TOP:
            // Top and bottom gravity inset the label from that edge of the bounds by a sixteenth
            // of the card height.
            y = Math.max(0, bounds.top) + cardSizer.getScaledHeight() / 16;
            break;

        case Gravity.BOTTOM:
            y = bounds.bottom - label.getHeight() - cardSizer.getScaledHeight() / 16;
            break;

        default:
            y = bounds.top + (bounds.bottom - bounds.top - label.getHeight()) / 2;
            break;
        }

        // topMargin acts as a floor in every gravity case.
        y = Math.max(topMargin, y);
        return new Point(x, y);
    }

    public void positionCount() {
        // always center the text
        int textWidth = countText.getTextWidth();
        int lineHeight = countText.getLineHeight();

        int centerX = bounds.left + bounds.width() / 2;
        int centerY = bounds.top + bounds.height() / 2;

        // The count text is placed by its center. It is first held no higher than topMargin plus
        // half a line, then clamped so half its width and height stay inside the view.
        int minTop = topMargin + lineHeight / 2;
        int top = Math.max(minTop, centerY);
        int left = Math.max(textWidth / 2, centerX);

        left = Math.min(viewWidth - textWidth / 2, left);

        top = Math.max(lineHeight / 2, top);
        top = Math.min(viewHeight - lineHeight / 2, top);

        countText.placeAt(left, top);
    }

    void placeCards(List<Point> points) {
        // points needs one entry per card, and sprites needs at least as many entries, as after
        // syncSprites. Sprite i is bound to card i and slot i and shown; sprites beyond the points
        // are hidden.
        for (int i = 0; i < points.size(); i++) {
            CardSprite sprite = sprites.get(i);
            sprite.setCard(cards.cardAt(i));
            sprite.setTag(slots.get(i));
            sprite.setVisible(true);

            // set the depth based on the sort order in the cardOrder mapping.
            sprite.setDepth(baseDepth + cardOrder.mapIndex(i));
            Point p = points.get(i);
            sprite.placeAt(p.x, p.y);
        }

        for (int i = points.size(); i < sprites.size(); i++) {
            sprites.get(i).setVisible(false);
        }
    }

    @Override
    public int getDepth(int index) {
        // Uses the same depth formula as placeCards, so a card's depth can be known without its
        // sprite.
        return baseDepth + cardOrder.mapIndex(index);
    }

    private void animateCards(final List<Point> points, int duration, int startDelay, final Runnable onEnd) {
        // Only sprites whose current position differs from their target get a MoveAnimation. The
        // runnable given to startAnimation then snaps every sprite to its final point and depth
        // through placeCards, and runs onEnd if one was given.
        CompositeAnimation animation = new CompositeAnimation();

        int count = points.size();
        for (int i = 0; i < count; i++) {
            CardSprite sprite = sprites.get(i);
            sprite.setCard(cards.cardAt(i));
            sprite.setTag(slots.get(i));
            sprite.setVisible(true);

            Point p = sprite.getPosition();
            Point q = points.get(i);

            if (!q.equals(p)) {
                animation.add(new MoveAnimation(sprite, p, q, duration));
            }
        }

        for (int i = count; i < sprites.size(); i++) {
            sprites.get(i).setVisible(false);
        }

        spriteManager.startAnimation(animation, new Runnable() {
            @Override
            public void run() {
                placeCards(points);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        }, startDelay);
    }

    private List<Point> computeLayout() {
        Point[] points;
        switch (orientation) {
        case HORIZONTAL:
            points = horizontalLayout();
            break;

        case VERTICAL:
            points = verticalLayout();
            break;

        case STACK:
            points = stackLayout();
            break;

        default:
            // Any value outside the three orientations fails here; a null orientation throws
            // earlier, at the switch itself.
            throw new RuntimeException(String.valueOf(orientation));
        }

        List<Point> list = new ArrayList<Point>(points.length);
        // cardOrder is refreshed from the current cards first, so card i receives the layout point
        // at its display position. With display order [2,0,1], card 0 gets the third point.
        cardOrder.update(cards);
        for (int i = 0; i < points.length; i++) {
            list.add(points[cardOrder.mapIndex(i)]);
        }

        return list;
    }

    private Point[] horizontalLayout() {
        return layoutPoints(cardSizer, cards, bounds, getSpacing(cardSizer.getScaledWidth()));
    }

    public static synchronized Point[] layoutPoints(CardImages cardSizer, Cards cards, Rect bounds,
                    int spacing) {
        int n = cards.size();
        Point points[] = new Point[n];

        int cardWidth = cardSizer.getScaledWidth();
        int cardHeight = cardSizer.getScaledHeight();

        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        int deltaX;
        int handWidth;

        // Zero cards give an empty array, and a single card is centered.
        if (n == 0) {
            deltaX = 0;
            handWidth = 0;
        }
        else if (n == 1) {
            deltaX = 0;
            handWidth = cardWidth;
        }
        else {
            // Spreads the spare width evenly between card left edges, but caps the step at a card
            // width plus spacing. For example, w=1000, a card 100 wide, n=3 and spacing 20 give a
            // step of 450, capped to 120, and a hand width of 340. In narrow bounds the step drops
            // below the card width, and the cards overlap.
            deltaX = (w - cardWidth) / (n - 1);
            if (deltaX - cardWidth > spacing) {
                deltaX = cardWidth + spacing;
            }

            handWidth = cardWidth + deltaX * (n - 1);
        }

        // The row is centered both horizontally and vertically within the bounds.
        int y = (h - cardHeight) / 2 + bounds.top;
        int x0 = (w - handWidth) / 2 + bounds.left;

        for (int k = 0; k < n; k++) {
            points[k] = new Point(k * deltaX + x0, y);
        }

        // Records the occupied row in the shared rectangle.
        sharedBounds.set(x0, y, x0 + handWidth, cardHeight + y);
        return points;
    }

    /**
     * Largest gap between neighbouring cards in horizontal layout, set to a fifth of the card
     * width. Subclasses can override it.
     */
    protected int getSpacing(int cardWidth) {
        return cardWidth / 5;
    }

    private Point[] verticalLayout() {
        int n = cards.size();
        Point points[] = new Point[n];

        int cardWidth = cardSizer.getScaledWidth();
        int cardHeight = cardSizer.getScaledHeight();

        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        int deltaY;
        int handHeight;

        if (n == 0) {
            deltaY = 0;
            handHeight = 0;
        }
        else if (n == 1) {
            deltaY = 0;
            handHeight = cardHeight;
        }
        else {
            // Same scheme as the horizontal layout, turned vertical, with the gap fixed at a fifth
            // of the card height instead of coming from getSpacing.
            deltaY = (h - cardHeight) / (n - 1);
            if (deltaY - cardHeight > cardHeight / 5) {
                deltaY = cardHeight + cardHeight / 5;
            }

            handHeight = cardHeight + deltaY * (n - 1);
        }

        int x = (w - cardWidth) / 2 + bounds.left;
        int y0 = (h - handHeight) / 2 + bounds.top;

        for (int k = 0; k < n; k++) {
            points[k] = new Point(x, y0 + k * deltaY);
        }

        sharedBounds.set(x, y0, x + cardWidth, y0 + handHeight);
        return points;
    }

    private Point centerPoint() {
        int cardWidth = cardSizer.getScaledWidth();
        int cardHeight = cardSizer.getScaledHeight();

        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;

        int x = (w - cardWidth) / 2 + bounds.left;
        int y = (h - cardHeight) / 2 + bounds.top;
        return new Point(x, y);
    }

    private Point[] stackLayout() {
        // Every card shares the centered point, and each entry is its own Point copy.
        Point p = centerPoint();

        int n = cards.size();
        Point points[] = new Point[n];

        for (int k = 0; k < n; k++) {
            points[k] = new Point(p);
        }

        return points;
    }

    private void syncSprites() {
        int n = cards.size();
        // Grows the pool until there is one sprite per card. New sprites start as the unknown card
        // and ask this hand for its drop target whenever they are queried.
        while (sprites.size() < n) {
            // The index is captured before adding, so the new slot's index matches the sprite's
            // place in the pool.
            final int i = sprites.size();

            CardSprite sprite = new CardSprite(cardSizer, Card.unknownCard()) {
                @Override
                public DropTarget getDropTarget() {
                    return Hand.this.getDropTarget();
                }
            };

            spriteManager.addSprite(sprite);
            sprites.add(sprite);
            slots.add(new CardSlot(this, i));
        }

        // Also resets every sprite to fully opaque, and hides those past the card count.
        for (int i = 0; i < sprites.size(); i++) {
            sprites.get(i).setVisible(i < n);
            sprites.get(i).setAlpha(255);
        }
    }

    public void setCards(Cards newCards) {
        // Replaces the hand's cards and lays them out at once, without animation.
        cards.setCards(newCards);
        layoutCards();
    }

    public Cards getCards() {
        return cards;
    }

    @Override
    public Card getCard(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < cards.size() ? cards.cardAt(index) : null;
    }

    public void enableDragging() {
        // A stack makes only the sprite of its last card, the one on top, draggable; other
        // orientations make every sprite draggable.
        if (orientation == Orientation.STACK) {
            if (cards.size() > 0) {
                sprites.get(cards.size() - 1).setDraggable(true);
            }
        }
        else {
            for (CardSprite sprite : sprites) {
                sprite.setDraggable(true);
            }
        }
    }

    public void disableDragging() {
        for (CardSprite sprite : sprites) {
            sprite.setDraggable(false);
        }
    }

    @Override
    public CardSprite getSprite(int index) {
        return sprites.get(index);
    }

    @Override
    public CardKey getKey() {
        return key;
    }

    public CardRef getCardLocation(int index) {
        // Builds a new reference from this hand's key and the index, without checking the index.
        return new CardRef(key, index);
    }

    public void addCards(final Cards oldCards, final List<Point> oldPoints, final Cards newCards,
                    final int slideDuration, final Runnable onEnd, int startDelay) {
        // startIndex marks where the appended cards begin. oldCards and oldPoints are read at
        // index minus startIndex, so they must match newCards in length and order.
        final int startIndex = cards.size();
        cards.addAll(newCards);

        syncSprites();
        List<Point> newPoints = computeLayout();
        int count = cards.size();
        for (int index = 0; index < count; index++) {
            Point q = newPoints.get(index);
            CardSprite sprite = sprites.get(index);
            Point p;

            // Only the last sprite's slide callback runs onEnd.
            boolean runEnd = index == count - 1 && onEnd != null;

            // Each incoming card starts at its old point, showing the old face at full base alpha.
            // If the face differs, a flip lasting half the slide starts a quarter of the way in;
            // with a 400 ms slide, it runs from 100 to 300 ms after the start delay.
            if (index >= startIndex) {
                int ix = index - startIndex;
                Card oldCard = oldCards.get(ix);
                p = oldPoints.get(ix);
                Card newCard = newCards.get(ix);

                sprite.setCard(oldCards.get(ix));
                sprite.setBaseAlpha(255);
                sprite.setPosition(p.x, p.y);

                // flip the card while it slides into position
                if (!oldCard.equals(newCard)) {
                    CardFlipAnimation flip = new CardFlipAnimation(sprite, newCard, slideDuration / 2);
                    spriteManager.startAnimation(flip, null, slideDuration / 4 + startDelay);
                }
            }
            else {
                // Cards already in the hand slide from wherever their sprite currently is.
                p = sprite.getPosition();
                sprite.setCard(cards.get(index));
            }

            sprite.setTag(slots.get(index));
            sprite.setDepth(baseDepth + cardOrder.mapIndex(index));

            // When each slide ends, its callback pins the sprite to its target and sets the base
            // alpha back to 0.
            MoveAnimation slide = new MoveAnimation(sprite, p, q, slideDuration);
            spriteManager.startAnimation(slide, new Runnable() {
                @Override
                public void run() {
                    sprite.moveTo(q);
                    sprite.setBaseAlpha(0);
                    if (runEnd) {
                        onEnd.run();
                    }
                }
            }, startDelay);
        }
    }

    public void replaceCard(final Card restCard, final Card drawnCard, final Point deckPoint,
                    final int slideDuration, int startDelay, final Runnable onEnd) {
        // Appends the drawn card, then animates it much like addCards does for one card. Only the
        // sprite at the last index starts at deckPoint, showing restCard, with its origin set to
        // the target.
        cards.addCard(drawnCard);

        syncSprites();
        final List<Point> newPoints = computeLayout();
        int count = cards.size();
        for (int index = 0; index < count; index++) {
            Point q = newPoints.get(index);
            final CardSprite sprite = sprites.get(index);
            Point p;

            final boolean runEnd = index == count - 1 && onEnd != null;

            if (index == count - 1) {
                sprite.setCard(restCard);
                sprite.setBaseAlpha(255);
                sprite.setPosition(deckPoint.x, deckPoint.y);
                sprite.setOrigin(q.x, q.y);

                // flip the card while it slides into position
                if (!restCard.equals(drawnCard)) {
                    // The flip uses the same timing as in addCards: half the slide long, starting
                    // a quarter of the way in.
                    CardFlipAnimation flip = new CardFlipAnimation(sprite, drawnCard, slideDuration / 2);
                    spriteManager.startAnimation(flip, null, slideDuration / 4 + startDelay);

                    p = deckPoint;
                }
                else {
                    p = deckPoint;
                }
            }
            else {
                p = sprite.getPosition();
                sprite.setCard(cards.get(index));
            }

            sprite.setTag(slots.get(index));
            sprite.setDepth(baseDepth + cardOrder.mapIndex(index));

            MoveAnimation slide = new MoveAnimation(sprite, p, q, slideDuration);

            spriteManager.startAnimation(slide, new Runnable() {
                @Override
                public void run() {
                    sprite.moveTo(q);
                    sprite.setBaseAlpha(0);
                    if (runEnd) {
                        onEnd.run();
                    }
                }
            }, startDelay);
        }
    }

    public void removeCards(List<Integer> indices, int slideDuration, int startDelay, final Runnable onEnd) {
        // Old points are taken before anything is removed, and indices are removed highest first
        // so that earlier removals do not shift later ones. For example, removing [1,3] from five
        // cards drops 3 first, then 1.
        List<Point> oldPoints = computeLayout();
        List<Integer> sorted = new ArrayList<Integer>(indices);
        Collections.sort(sorted);
        Collections.reverse(sorted);
        for (int index : sorted) {
            oldPoints.remove(index);
            cards.removeAt(index);
        }

        List<Point> newPoints = computeLayout();

        int count = cards.size();
        // Sprite k takes the card now at index k and jumps to where that card was shown before, so
        // the rebinding is not visible. animateCards then slides it to the new layout.
        for (int k = 0; k < count; k++) {
            CardSprite sprite = sprites.get(k);
            sprite.moveTo(oldPoints.get(k));
            sprite.setCard(cards.get(k));
            sprite.setTag(slots.get(k));
            sprite.setDepth(baseDepth + cardOrder.mapIndex(k));
        }

        animateCards(newPoints, slideDuration, startDelay, onEnd);
    }

    public void setSortOrder(Comparator<Card> comparator) {
        // Takes effect at the next computeLayout, which refreshes cardOrder from the cards.
        cardOrder.setComparator(comparator);
    }

    @Override
    public String toString() {
        return "Hand[id=" + key + ",cards=" + cards + ",bounds=" + bounds + ",vw=" + viewWidth + ",vh="
                        + viewHeight + "]";
    }
}
