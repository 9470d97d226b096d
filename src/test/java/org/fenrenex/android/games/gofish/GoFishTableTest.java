/*
 * Drives a GoFishTable laid out at 800 x 480 under Robolectric. setUp deals seat 0 a known
 * five-card hand, gives seats 1 and 2 five face-down cards each and sets the stock to 37. Tests
 * paint into Paper, which records what is drawn, and query it by screen area. They send touch
 * events through touch and drag, and let queued animations finish with idle before checking
 * positions, hands and the done counter. The listener and the dialogs write into heard in order,
 * and several tests check that order.
 */
package org.fenrenex.android.games.gofish;

import static org.fenrenex.card.Card.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.gofish.core.R;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.util.Settings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Go Fish table at 800 x 480 and its dialogs, one test per job. */
@RunWith(RobolectricTestRunner.class)
public class GoFishTableTest {

    private FenreNexActivity activity;
    private GoFishTable table;
    /**
     * What the listeners report, in order: strings for stock taps and slot>target moves, cards and
     * "cancel" from the suit dialog.
     */
    private final List<Object> heard = new ArrayList<>();
    private int done;
    /**
     * Passed as the callback of each animation, so done counts how many have finished.
     */
    private final Runnable next = () -> done++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FenreNexActivity.class).setup().get();
        table = new GoFishTable(activity, new Settings(activity.getSharedPreferences("t", 0)));
        table.setTableListener(new GoFishTable.TableListener() {
            @Override
            public void onStockTapped() {
                heard.add("stock");
            }

            @Override
            public boolean isValidMove(int slot, int target) {
                // A move is recorded as slot>target; dragging the card at slot 3 onto seat 1 gives
                // "3>1". Returning true accepts every move.
                heard.add(slot + ">" + target);
                return true;
            }
        });
        // The area checks below depend on this size: the own hand below y 300, backs at the top
        // left and top right, the discard between x 200 and 400, the stock between x 400 and 600.
        table.layout(0, 0, 800, 480);
        table.setHandCards(0, new Cards(ACE_SPADES, TWO_HEARTS, TWO_SPADES, SEVEN_CLUBS, SEVEN_DIAMONDS));
        // A single Cards object of five backs is given to both opponents.
        Cards backs = new Cards(Collections.nCopies(5, UNKNOWN));
        table.setHandCards(1, backs);
        table.setHandCards(2, backs);
        table.updateStock(37);
    }

    /** What the table paints: the cards by their top-left corners, and the texts. */
    class Paper extends Canvas {
        final List<Object[]> cards = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        @Override
        public void drawBitmap(Bitmap b, Rect src, RectF dst, Paint paint) {
            // Identifies a drawn bitmap by comparing it by identity with the table's bitmap for
            // every card of the deck and for the back.
            List<Card> all = new ArrayList<>(Cards.fullDeck());
            all.add(UNKNOWN);
            for (Card c : all) {
                if (table.getImages().getBitmap(c) == b) {
                    // Stores the destination's top-left corner, truncated to int, together with
                    // the card.
                    cards.add(new Object[] { (int) dst.left, (int) dst.top, c });
                }
            }
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        /** The cards with corners in the area, by x then y. */
        List<Card> in(int left, int top, int right, int bottom) {
            // Sorts by x, then y, by weighting x by 1000; this holds while y stays under 1000, as
            // on a 480-high table. For example, (100, 350) gives 100350 and comes before (120, 0),
            // which gives 120000.
            cards.sort((a, b) -> (Integer) a[0] * 1000 + (Integer) a[1] - (Integer) b[0] * 1000 - (Integer) b[1]);
            List<Card> found = new ArrayList<>();
            for (Object[] c : cards) {
                // Only the corner counts, so a card is found in an area when its top-left corner
                // lies inside it; Rect.contains includes the left and top edges but not the right
                // and bottom ones.
                if (new Rect(left, top, right, bottom).contains((Integer) c[0], (Integer) c[1])) {
                    found.add((Card) c[2]);
                }
            }
            return found;
        }
    }

    private Paper paint() {
        Paper paper = new Paper();
        // draw calls the overridden drawBitmap and drawText, so this Paper holds everything
        // painted in this single pass.
        table.draw(paper);
        return paper;
    }

    private void idle() {
        // Runs the main-looper tasks due within five seconds of fake time; the checks after each
        // call expect the queued animations to have finished and run their callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void touch(int action, Point p) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; the last argument is the meta state, 0 for no
        // modifier keys.
        table.onTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
    }

    private CardSprite drag(Card card, int dx, int dy) {
        // The sprite is found by the card's index in hand 0's list, so the card must be in that
        // hand.
        CardSprite sprite = table.getHand(0).getSprite(table.getHand(0).getCards().indexOf(card));
        // The press starts at the sprite's anchor so that it lands on the card; the move and the
        // release go to the same offset point.
        Point p = sprite.getAnchor();
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_MOVE, new Point(p.x + dx, p.y + dy));
        touch(MotionEvent.ACTION_UP, new Point(p.x + dx, p.y + dy));
        return sprite;
    }

    @Test
    public void offlineDealShowsHandsStockAndDiscard() {
        table.showDiscard(KING_HEARTS);
        Paper paper = paint();
        // The dealt hand, read left to right: it is not drawn in the order dealt, and the ace
        // comes after the sevens.
        assertEquals(Arrays.asList(TWO_SPADES, TWO_HEARTS, SEVEN_CLUBS, SEVEN_DIAMONDS, ACE_SPADES),
                paper.in(0, 300, 800, 480));
        assertEquals(Collections.nCopies(5, UNKNOWN), paper.in(0, 0, 200, 300));
        assertEquals(Collections.nCopies(5, UNKNOWN), paper.in(600, 0, 800, 300));
        assertEquals(Arrays.asList(KING_HEARTS), paper.in(200, 0, 400, 300));
        // Only checks that a back is drawn in the stock area; the count 37 is checked as painted
        // text.
        assertTrue(paper.in(400, 0, 600, 300).contains(UNKNOWN));
        assertTrue(paper.texts.contains("37"));
    }

    @Test
    public void askAllDragsAFaceThenAnimatesTheAnswer() {
        table.enableHandDragging();
        // Dragging left and up is heard as "3>1" and dragging right and up as "4>2": SEVEN_CLUBS
        // and SEVEN_DIAMONDS sit at indexes 3 and 4 of the dealt list.
        CardSprite dragged = drag(SEVEN_CLUBS, -250, -200);
        table.enableHandDragging();
        drag(SEVEN_DIAMONDS, 250, -200);
        assertEquals(Arrays.asList("3>1", "4>2"), heard);
        idle();
        // Once the animations have run, the dragged sprite is back at its home position, although
        // the listener accepted the move.
        assertEquals(dragged.getHomePosition(), dragged.getPosition());

        table.dealFace(0, Face.SEVEN, 1, next);
        idle();
        table.moveCards(1, new Cards(SEVEN_HEARTS), 0, next);
        // Only dealFace has called back so far; moveCards is still running because no idle came in
        // between.
        assertEquals(1, done);
        idle();
        // Seat 0 takes SEVEN_SPADES, and the stock text becomes 30, as checked below.
        table.takeCard(0, SEVEN_SPADES, 30, next);
        idle();
        table.moveBooks(0, EnumSet.of(Face.SEVEN), 1, next);
        idle();
        assertEquals(4, done);
        // The book took all four sevens from hand 0: the two dealt, the heart received and the
        // spade taken.
        assertEquals(Arrays.asList(ACE_SPADES, TWO_HEARTS, TWO_SPADES), table.getHand(0).getCards());
        // Five backs less the Seven of Hearts given away.
        assertEquals(4, table.getHand(1).getCards().size());
        Paper paper = paint();
        assertTrue(paper.texts.containsAll(Arrays.asList("30", "Books: 1")));
        assertEquals(Face.SEVEN, paper.in(200, 0, 400, 300).get(0).getFace());
    }

    @Test
    public void askSingleAsksForASuitAndShowsTheRobotsQuestion() {
        GuessSuitDialog suits = new GuessSuitDialog(activity, table.getImages(), new GuessSuitDialog.GuessListener() {
            @Override
            public void onGuess(int target, Card card) {
                heard.add(card);
            }

            @Override
            public void onGuessCancelled() {
                heard.add("cancel");
            }
        });
        // Asks seat 1, named @Randy, for a seven; CLUBS is the one suit marked.
        suits.setGuess(Face.SEVEN, EnumSet.of(Suit.CLUBS), 1, "@Randy");
        suits.show();
        assertEquals("Which suit do you ask @Randy for?",
                ((TextView) suits.findViewById(R.id.guessSingleMessage)).getText().toString());
        int[] ids = { R.id.cardView0, R.id.cardView1, R.id.cardView2, R.id.cardView3 };
        ImageButton[] buttons = new ImageButton[4];
        for (int i = 0; i < 4; i++) {
            buttons[i] = suits.findViewById(ids[i]);
            // Buttons follow Suit ordinal order, and only the marked suit's button has a
            // LayerDrawable.
            assertEquals(i == Suit.CLUBS.ordinal(), buttons[i].getDrawable() instanceof LayerDrawable);
        }
        // An unmarked suit is reported at once as SEVEN_HEARTS and closes the dialog.
        buttons[Suit.HEARTS.ordinal()].performClick();
        assertFalse(suits.isShowing());
        for (String choice : new String[] { "Ask anyway", "Choose again" }) {
            suits.show();
            buttons[Suit.CLUBS.ordinal()].performClick();
            // The marked suit asks for confirmation first, so the click itself adds nothing: heard
            // has 1 + 0 entries before Ask anyway and 1 + 1 after it has added SEVEN_CLUBS.
            assertEquals(1 + (choice.equals("Ask anyway") ? 0 : 1), heard.size());
            ArrayList<View> found = new ArrayList<>();
            // The confirmation is the latest dialog Robolectric recorded, and its button is found
            // by its text.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, choice,
                    View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        suits.show();
        suits.cancel();
        // Dialog cancel delivers its callback through the main looper, so the looper is idled
        // before heard is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(SEVEN_HEARTS, SEVEN_CLUBS, "cancel", "cancel"), heard);

        table.dealCard(1, SEVEN_CLUBS, 0, next);
        idle();
        assertEquals(1, done);
        Rect hand = table.getHand(0).getBounds();
        // A touch 80 pixels above hand 0's top edge is heard as a stock tap, the fifth entry at
        // index 4.
        touch(MotionEvent.ACTION_DOWN, new Point(hand.centerX(), hand.top - 80));
        assertEquals("stock", heard.get(4));

        GuessSingleDialog single = new GuessSingleDialog(activity, table.getImages());
        single.showQuestion("@Randy", SEVEN_CLUBS, "", false, true);
        assertEquals("@Randy asks for the Seven of Clubs. ",
                ((TextView) single.findViewById(R.id.guessSingleAlertQuestion)).getText().toString());
        assertEquals("Here you are", ((TextView) single.findViewById(R.id.guessSingleAlertClose)).getText());
        assertSame(table.getImages().getBitmap(SEVEN_CLUBS),
                ((BitmapDrawable) ((ImageView) single.findViewById(R.id.cardView)).getDrawable()).getBitmap());
        View reshow = single.findViewById(R.id.reshowMessageLabel);
        assertEquals(View.INVISIBLE, reshow.getVisibility());
        // Ticking the box turns the hint off and makes the reshow label visible.
        single.findViewById(R.id.dontShowBox).performClick();
        assertFalse(single.getShowHint());
        assertEquals(View.VISIBLE, reshow.getVisibility());
    }

    @Test
    public void aStackLetsOnlyItsTopCardBeDragged() {
        // A hand in STACK orientation on the table's sprite manager, sized by the table's images.
        Hand stack = new Hand(new CardKey("pile"), activity.getResources(), table.getSpriteManager(), null,
                Hand.Orientation.STACK);
        stack.setCardSizer(table.getImages());
        stack.enableDragging();
        stack.setCards(new Cards(ACE_SPADES, TWO_HEARTS, KING_HEARTS));
        // Dragging is enabled again after the removal, so draggability is set for the cards that
        // remain.
        stack.removeCards(Arrays.asList(2), 0, 0, null);
        stack.enableDragging();
        // After the removal, index 1 is the top card and the only one that can be dragged.
        assertTrue(stack.getSprite(1).isDraggable());
        assertFalse(stack.getSprite(2).isDraggable());
    }
}
