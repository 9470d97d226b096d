/*
 * Table view with three hands: hand 0 runs along the bottom, and hands 1 and 2 run down the left
 * and right edges, with a discard slot and a stock stack placed between them. The constructor
 * builds the slots, the hand 0 sort order, the sprite callbacks and two overlay sprites, and
 * onLayout sizes the cards and positions everything from the view size. The controller then drives
 * animations: dealCard and dealFace fly an overlay between hands, takeCard moves a card from stock
 * to hand, moveCards moves cards between hands, and moveBooks sends completed faces to the
 * discard. The sprite field holds whichever overlay was animated last, and takeCard and moveCards
 * fade it out.
 */
package org.fenrenex.android.games.gofish;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import org.fenrenex.android.DeviceInfo;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.card.CardSlot;
import org.fenrenex.android.card.CardSource;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.CardTableView;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.card.SingleCardSlot;
import org.fenrenex.android.card.StackSlot;
import org.fenrenex.android.gofish.core.R;
import org.fenrenex.android.resources.ResourceLookup;
import org.fenrenex.android.resources.TextStyle;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.sprite.SpriteListener;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.util.Settings;

public class GoFishTable extends CardTableView {

    /**
     * Callbacks to the controller: onStockTapped fires when a press lands on the visible
     * question-mark overlay, and isValidMove is asked with a hand 0 slot and a target hand (1 or
     * 2) while a card is being dragged.
     */
    public interface TableListener {

        void onStockTapped();

        boolean isValidMove(int slot, int target);

    }

    private final StackSlot stock;

    private final SingleCardSlot discard;

	/**
	 * Overlay that paints a question mark over a card; dealCard flies it between hands, and a
	 * press on it while shown reports onStockTapped.
	 */
	private HiddenCardView hiddenCardView;

	/**
	 * Overlay showing a face bitmap; dealFace flies it between hands.
	 */
	private FaceSprite faceCardView;

    private TableListener listener;

    /**
     * Animation returned by undoDrag on the last drag move; takeCard and moveCards cancel it
     * before starting their own card moves.
     */
    private MoveAnimation dragAnimation;

	/**
	 * Overlay last chosen by dealCard or dealFace; animateSprite and fadeSprite act on it, so one
	 * of those deal calls must come before takeCard or moveCards reads it.
	 */
	private Sprite sprite;

    public GoFishTable(FenreNexActivity activity, Settings settings) {
        super(activity, settings, 3);

        // Hand 0 is ordered by face ordinal first and suit ordinal second, so all cards of one
        // face sit together; two cards of the same face compare by suit alone, and only identical
        // face and suit give 0.
        getHand(0).setSortOrder(new Comparator<Card>() {

            @Override
            public int compare(Card o1, Card o2) {
                return compareCards(o1, o2);
            }

            public int compareCards(Card first, Card second) {
                int firstFace = first.getFace().ordinal();
                int secondFace = second.getFace().ordinal();
                if (firstFace < secondFace) {
                    return -1;
                }
                if (secondFace < firstFace) {
                    return 1;
                }
                int firstSuit = first.getSuit().ordinal();
                int secondSuit = second.getSuit().ordinal();
                if (firstSuit < secondSuit) {
                    return -1;
                }
                if (secondSuit < firstSuit) {
                    return 1;
                }
                return 0;
            }
        });

        SpriteManager spriteManager = getSpriteManager();

        stock = new StackSlot(new CardKey("stock"), spriteManager);
        discard = new SingleCardSlot(new CardKey("discard"), spriteManager);

        CardImages images = getImages();
        stock.attach(images);
        discard.attach(images);

        addContainer(stock);
        addContainer(discard);

        {
            // The stock's label shows the remaining card count (see refreshStock), drawn bold and
            // antialiased at 36 dimension units converted to pixels for this screen.
            LabelSprite labelView = stock.getDrawableView();
            Paint paint = new Paint();
            Resources resources = activity.getResources();
            paint.setTextSize(ResourceLookup.dimensionToPixels(resources, 36));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            labelView.setPaint(paint);
        }

        // Each callback casts the sprite's tag to a CardSlot to recover the owning source and
        // index: a press starts a drag, a drag updates it, and a tap selects the slot.
        spriteManager.addListener(new SpriteListener() {

            @Override
            public void onSpritePressed(Sprite sprite) {
                CardSlot slot = (CardSlot) sprite.getTag();
                onDragStart(slot.getOwner(), slot.getIndex(), sprite.getPosition());
            }

            @Override
            public void onSpriteReleased(Sprite sprite) {
            }

            @Override
            public void onSpriteTapped(Sprite sprite) {
                CardSlot slot = (CardSlot) sprite.getTag();
                selectSlot(slot.getOwner(), slot.getIndex());

            }

            @Override
            public void onSpriteMoved(Sprite sprite, int animationId, int scale) {

            }

            @Override
            public void onSpriteDragged(Sprite sprite) {
                CardSlot slot = (CardSlot) sprite.getTag();
                onDragMove(slot.getOwner(), slot.getIndex(), sprite.getPosition());
            }

            @Override
            public void onRedraw() {
                GoFishTable.this.invalidate();
            }

            @Override
            public void onStyleChanged(TextStyle textStyle) {
                setTextStyle(textStyle);
            }
        });

        // Both overlays start hidden at depth 1000 and become visible only when animateSprite
        // positions them.
        hiddenCardView = new HiddenCardView(images);
        hiddenCardView.setVisible(false);
        hiddenCardView.setDepth(1000);
        spriteManager.addSprite(hiddenCardView);

        faceCardView = new FaceSprite(images);
        faceCardView.setVisible(false);
        faceCardView.setDepth(1000);
        spriteManager.addSprite(faceCardView);
    }

    public void setTableListener(TableListener tableListener) {
        this.listener = tableListener;
    }

    @Override
    protected Hand.Orientation getOrientation(int hand) {
        // Only the bottom hand lies horizontally; the two side hands are vertical.
        if (hand == 0) {
            return Hand.Orientation.HORIZONTAL;
        }
        return Hand.Orientation.VERTICAL;
    }

    /**
     * Targets a fifth of the width and 1/2.5 of the height, each less 6 pixels: a 1000x800 view
     * asks for 194x314. updateSize also receives the options, so the scaled size read back may
     * differ.
     */
    private void sizeCards(int width, int height) {
        int cardWidth = width / 5 - 6;
        int cardHeight = (int) (height / 2.5) - 6;
        getImages().updateSize(getOptions(), cardWidth, cardHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cards are resized first because every position below depends on the scaled card size.
        sizeCards(r - l, b - t);

        CardImages images = getImages();
        // the height of a card
        int ch = images.getScaledHeight();
        // the width of a card
        int cw = images.getScaledWidth();
        int w = r - l;
        int h = b - t;
        // stackLeft is the first x past the left hand's column, one card width plus a 3-pixel gap.
        int stackLeft = cw + 3;
        // The gap between the side columns is split into thirds, with discard centred on the first
        // mark and stock on the second: with w=1000 and cw=194, stackLeft=197, the gap is 606,
        // discardLeft=202+197-97=302 and stockLeft=404+197-97=504.
        int discardLeft = (w - stackLeft * 2) / 3 + stackLeft - cw / 2;
        int stockLeft = (w - stackLeft * 2) * 2 / 3 + stackLeft - cw / 2;
        int margin = 4;
        int namePos = margin;

        // On large screens the top 52 dimension units, plus the margin, are kept clear above the
        // deck row.
        if (DeviceInfo.isLargeScreen(getContext())) {
            namePos = ResourceLookup.dimensionToPixels(getResources(), 52) + margin;
        }

        // Centres the deck row between namePos and the top of hand 0 at h-ch-margin: with h=800,
        // ch=314 and namePos=4, the space ends at 482, so deckPos=4+239-157=86.
        int deckPos = namePos + ((h - ch - margin) - namePos) / 2 - ch / 2;


        Hand lowerHand = getHand(0);
        // Hand 0 spans the full width at the bottom, and the side hands stay one card wide and
        // stop above hand 0.
        layoutHand(lowerHand, 3, h - ch - margin, w - 3, h - 3);
        layoutHand(getHand(1), 3, 3, stackLeft, h - ch - margin - 3);
        layoutHand(getHand(2), w - cw - 3, 3, w - 3, h - ch - margin - 3);

        discard.layout(discardLeft, deckPos, discardLeft + cw, deckPos + ch);
        stock.layout(stockLeft, deckPos, stockLeft + cw, deckPos + ch);

        layoutActiveName(false);
    }

    private void layoutHand(Hand hand, int left, int top, int right, int bottom) {
        hand.setViewport(left, top, right, bottom, getWidth(), getHeight());
    }

    public void clearLabel(int currentPlayer) {
        Hand hand = getHand(currentPlayer);
        hand.setLabelText(null);
    }

    public void enableHandDragging() {
        getHand(0).enableDragging();
    }

    private void disableHandDragging() {
        getHand(0).disableDragging();
    }

    /**
     * A tap only restores the card sprite's base alpha to 255, fully opaque.
     */
    @Override
    protected void selectSlot(CardSource owner, int slot) {
        owner.getSprite(slot).setBaseAlpha(255);
    }

    @Override
    protected void onDragStart(CardSource owner, int slot, Point start) {
        undoDrag(owner, slot);
        super.onDragStart(owner, slot, start);
    }

    @Override
    protected void onDragMove(CardSource owner, int slot, Point pos) {
        // The target is judged from the dragged sprite's centre, not from the touch point.
        CardSprite sprite = owner.getSprite(slot);
        Point drawPos = sprite.getPosition();
        int dragCenterX = drawPos.x + sprite.getWidth() / 2;
        int dragCenterY = drawPos.y + sprite.getHeight() / 2;
        Rect hand0Bounds = getHand(0).getBounds();

        CardImages images = getImages();

        // A target is chosen only once the centre is above hand 0's top edge. Left of the hand's
        // midline by more than half a preset card width means hand 1, right by the same means hand
        // 2, and the middle band means neither. With hand 0 spanning 3 to 997 and a preset width
        // of 200, the midline is 500, so x<400 asks about hand 1 and x>600 about hand 2. An
        // accepted move turns off further hand dragging.
        if (dragCenterY < hand0Bounds.top) {
            int center = (hand0Bounds.right + hand0Bounds.left) / 2;
            if (dragCenterX < center - images.getPresetWidth() / 2) {
                if (listener.isValidMove(slot, 1)) {
                    disableHandDragging();
                }
            }
            else if (dragCenterX > center + images.getPresetWidth() / 2) {
                if (listener.isValidMove(slot, 2)) {
                    disableHandDragging();
                }
            }
        }

        // Every move ends in undoDrag, and its returned animation is kept so a later card move can
        // cancel it.
        dragAnimation = undoDrag(owner, slot);
    }

    /**
     * Refreshes the count label, then shows a card back while at least one card remains and an
     * empty slot at zero.
     */
    public void updateStock(int size) {
        CardSprite stackSprite = refreshStock(size);
        if (size >= 1) {
            stackSprite.setCard(Card.UNKNOWN);
        } else {
            stackSprite.setCard(null);
        }
    }

    /**
     * Rewrites the stock label from the stockSize string, redraws the stack, and returns its back
     * sprite for the caller to adjust.
     */
    private CardSprite refreshStock(int size) {
        stock.getDrawableView().setText(getResources().getString(R.string.stockSize, size));
        stock.updateDrawable();
        return stock.getBackSprite();
    }

    public void showDiscard(Card card) {
        discard.getSpriteView().setCard(card);
    }

    /**
     * Flies the question-mark overlay carrying card from hand fromHand toward hand toHand;
     * onFinish runs when the move animation ends.
     */
    public void dealCard(int fromHand, Card card, int toHand, Runnable onFinish) {
        hiddenCardView.setCard(card);
        sprite = hiddenCardView;
        animateSprite(fromHand, toHand, onFinish);
    }

    public void dealFace(int fromHand, Face face, int toHand, Runnable onFinish) {
        faceCardView.showFace(face);
        sprite = faceCardView;
        animateSprite(fromHand, toHand, onFinish);
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a press on the question overlay while it is shown and not fully faded reports
        // onStockTapped; every event is still passed to the base class.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (hiddenCardView.isVisible() && (hiddenCardView.getAlpha() > 0)
                    && hiddenCardView.contains((int) e.getX(), (int) e.getY())) {
                listener.onStockTapped();
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Both endpoints start at a hand's centre, offset by half a scaled card so the sprite is
     * centred there. The end is then pushed toward the table with a 4-pixel gap: above hand 0,
     * right of hand 1, left of hand 2. With hand 1 spanning x 3 to 197 and cw=194, the centred x
     * is 3, shifted to 201.
     */
    private void animateSprite(int from, int to, Runnable onFinish) {
        CardImages images = getImages();
        int cardWidth = images.getScaledWidth();
        int cardHeight = images.getScaledHeight();
        Rect fromBounds = getHand(from).getBounds();
        int ax1 = (fromBounds.right + fromBounds.left - cardWidth) / 2;
        int ay1 = (fromBounds.bottom + fromBounds.top - cardHeight) / 2;
        Point hidden = new Point(ax1, ay1);
        Rect toBounds = getHand(to).getBounds();
        int ax2 = (toBounds.right + toBounds.left - cardWidth) / 2;
        int ay2 = (toBounds.bottom + toBounds.top - cardHeight) / 2;
        Point shown = new Point(ax2, ay2);
        int offset = 4;
        if (to == 0) {
            shown.y -= sprite.getHeight() + offset;
        }
        else if (to == 1) {
            shown.x += cardWidth + offset;
        }
        else if (to == 2) {
            shown.x -= sprite.getWidth() + offset;
        }

        // On large screens the end point is clamped below the reserved top band.
        if (DeviceInfo.isLargeScreen(getContext())) {
        	int topBand = ResourceLookup.dimensionToPixels(getResources(), 52);
    		shown.y = Math.max(shown.y, topBand + offset);
        }
        
        // A random duration varies the pace; the sprite fades from alpha 0 to 160 over the first
        // quarter while moving for the whole duration, and onFinish is tied only to the move.
        int duration = getRandom().nextInt(200, 1000);
        sprite.setPosition(hidden.x, hidden.y);
        sprite.setAlpha(0);
        sprite.setVisible(true);
        FadeAnimation fadeAnimation = new FadeAnimation(sprite, 0, 160, duration / 4);
        MoveAnimation moveAnimation = new MoveAnimation(sprite, hidden, shown, duration);
        SpriteManager spriteManager = getSpriteManager();
        spriteManager.addAnimation(fadeAnimation, null, 0L);
        spriteManager.addAnimation(moveAnimation, onFinish, 0L);
    }

    /**
     * Fades the overlay from its current alpha to 0 over a quarter of a random duration, scheduled
     * with an offset of 1.5 times that duration: 800 gives a fade of 200 starting at offset 1200.
     * An already invisible overlay gets no new animation.
     */
    private void fadeSprite() {
        if (sprite.getAlpha() > 0) {
            int fadeDuration = getRandom().nextInt(200, 2000);
            FadeAnimation fadeAnimation = new FadeAnimation(sprite, sprite.getAlpha(), 0,
                    fadeDuration / 4);
            getSpriteManager().addAnimation(fadeAnimation, null, fadeDuration + fadeDuration / 2);
        }
    }

    /**
     * A null card means nothing was drawn, so only the fade and onFinish happen. Otherwise one
     * card flies from the stock's back sprite into the player's hand, face up for hand 0 and as
     * UNKNOWN for the others.
     */
    public void takeCard(int player, Card card, int stockSize, Runnable onFinish) {
        fadeSprite();
        if (card == null) {
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        getSpriteManager().cancelAnimation(dragAnimation);
        Cards cards = null;
        if (player == 0) {
            cards = new Cards(card);
        }
        else {
            cards = new Cards(Card.UNKNOWN);
        }
        Hand hand = getHand(player);
        CardSprite backSprite = stock.getBackSprite();
        // The stock's top card shows a back only while cards remain after this draw.
        if (stockSize == 0) {
            stock.getSprite(0).setCard(null);
        }
        else {
            stock.getSprite(0).setCard(Card.UNKNOWN);
        }
        Cards fromCards = new Cards();
        List<Point> positions = new ArrayList<Point>(1);
        Point pos = backSprite.getPosition();
        fromCards.add(Card.UNKNOWN);
        positions.add(pos);
        // The back sprite is cleared and made transparent, so the moving card appears to leave the
        // stock.
        backSprite.setCard(null);
        backSprite.setBaseAlpha(0);
        dealCards(hand, fromCards, positions, cards, onFinish);
        // The label is refreshed last, so it shows the count after the draw.
        refreshStock(stockSize);
    }

    /**
     * Moves each card from one hand to another, and only the last card's move gets onFinish. Slots
     * are collected and removed after all moves start, so every index computed in the loop refers
     * to the unchanged source hand.
     */
    public void moveCards(int fromHand, Cards cards, int toHand, Runnable onFinish) {
        getSpriteManager().cancelAnimation(dragAnimation);
        fadeSprite();
        int N = cards.size();
        Hand from = getHand(fromHand);

        Hand to = getHand(toHand);
        List<Integer> removedSlots = new ArrayList<Integer>();
        for (int i = 0; i < N; ++i) {
            Card card = cards.get(i);
            Card srcCard = null;
            Card destCard = null;
            int removedSlot;
            if (fromHand == 0) {
                // the source card is always visible, just the target card may
                // display as unknown
                srcCard = card;
                removedSlot = from.getCards().indexOf(cards.get(i));
                destCard = Card.UNKNOWN;
            }
            else {
                // source from non-zero hand are always unknown
                removedSlot = from.getCards().size() - i - 1;
                srcCard = Card.UNKNOWN;
                if (toHand == 0) {
                    destCard = card;
                }
                else {
                    destCard = Card.UNKNOWN;
                }
            }
            Point startPos = from.getSprite(removedSlot).getPosition();
            removedSlots.add(removedSlot);
            moveCardToHand(to, srcCard, destCard, startPos, 0, i != N - 1 ? null : onFinish);
        }
        removeSlots(from, removedSlots);
    }

    /**
     * Sends every suit of each face in books from the hand to the discard spot, then removes all
     * collected slots together with animation, and onFinish goes to that removal.
     */
    public void moveBooks(final int fromHand, EnumSet<Face> books, final int bookCount,
            Runnable onFinish) {
        Hand hand = getHand(fromHand);
        List<Integer> removedSlots = new ArrayList<Integer>();
        int cnt = 0;
        System.err.println("Books: " + books);
        for (Face face : books) {
            for (Suit suit : Suit.values()) {
                int index;
                Card card = Card.cardOf(face, suit);
                Cards cards = hand.getCards();
                if (fromHand == 0) {
                    index = cards.indexOf(card);
                    System.err.println("card: " + card + ", index: " + index);
                }
                else {
                    // For hidden hands cnt counts across all books, so the k-th card moved overall
                    // (from 0) takes slot size-k-1 and no slot repeats.
                    index = cards.size() - cnt - 1;
                    System.err.println("card: " + card + ", index 2: " + index);
                }
                Runnable run = null;
                // The book count label is updated when the first card's move finishes. bookCount
                // is the total to show, not an increment.
                if (cnt == 0) {
                    run = new Runnable() {

                        @Override
                        public void run() {
                            setBookCount(fromHand, bookCount);
                        }
                    };
                }
                moveCard(card, getHand(fromHand).getCardLocation(index), discard.getSpot(), false, run);
                removedSlots.add(index);
                ++cnt;
            }
        }
        removeSlotsAnimated(hand, removedSlots, onFinish);
    }

    /**
     * Creates the hand's label if it is missing, writes the total from the bookCount string and
     * repositions the label.
     */
    public void setBookCount(int handIndex, int bookCount) {
        Resources resources = getResources();
        Hand hand = getHand(handIndex);
        hand.ensureLabel().setText(resources.getString(R.string.bookCount, bookCount));
        hand.positionLabel();
    }

}
