/*
 * Plays the Go Fish activity under Robolectric the way a person would: the variant is written to
 * shared preferences before launch, offline play is chosen, and seat 0 moves by dragging a card
 * sprite with synthetic touch events. Robot turns run on the paused main looper, so the helpers
 * advance simulated time instead of waiting. Checks compare the table view with the model: hand
 * 0's cards, the robots' card counts, the turn marker and the drawn text. start() sets the
 * activity, model and table fields that every helper reads, so each test calls it first.
 */
package org.fenrenex.android.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.fenrenex.android.R;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.CardTableView;
import org.fenrenex.android.games.gofish.GoFishActivity;
import org.fenrenex.android.games.gofish.GoFishTable;
import org.fenrenex.android.games.gofish.GuessSingleDialog;
import org.fenrenex.android.games.gofish.GuessSuitDialog;
import org.fenrenex.android.login.OnlineOrOfflineDialog;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Suit;
import org.fenrenex.games.card.gofish.move.GuessSingle;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.GoFishVariant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app as a person uses it: from the launcher to a new deal. */
@RunWith(RobolectricTestRunner.class)
public class GoFishAppTest {

    private GoFishActivity activity;
    private GoFishModel model;
    private GoFishTable table;

    private void start(GoFishVariant variant) {
        RuntimeEnvironment.getApplication().getSharedPreferences("g4a", 0).edit()
                .putString("variant", variant.name()).commit();
        activity = Robolectric.buildActivity(GoFishActivity.class).setup().get();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof OnlineOrOfflineDialog);
        choice.findViewById(R.id.g4a_offline).performClick();
        model = (GoFishModel) activity.getGameContext().getModel();
        // The table view is the first child of the content frame.
        table = (GoFishTable) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the robots play until seat 0 must act or the game has ended. */
    private void waitForSeatZero() {
        // At most 200 robot delays; the loop stops early when seat 0 is to move or the stage
        // leaves MOVE.
        for (int i = 0; i < 200 && model.getCurrentStage() == Stage.MOVE && model.getCurrentPlayer() != 0; i++) {
            idle(GamePlayActivity.ROBOT_DELAY);
        }
        if (model.getCurrentStage() == Stage.MOVE) {
            // Gives remaining posted work ten more simulated seconds before seat 0 acts.
            idle(10000);
        }
    }

    private void touch(int action, Point p) {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the table's onTouchEvent, bypassing view dispatch, with its
        // down and event times both set to now.
        table.onTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
    }

    /** Drags the first card of hand 0 up and towards hand 1. */
    private Card dragToLeft() {
        CardSprite sprite = table.getHand(0).getSprite(0);
        Point p = sprite.getAnchor();
        touch(MotionEvent.ACTION_DOWN, p);
        // From the card's anchor the finger goes 300 px left and 200 px up and is lifted there;
        // test askAllDragSendsTheAskAndRobotsPlayOn shows that this drop asks seat 1.
        touch(MotionEvent.ACTION_MOVE, new Point(p.x - 300, p.y - 200));
        touch(MotionEvent.ACTION_UP, new Point(p.x - 300, p.y - 200));
        // Read after the drop; the tests take this card's face as the face that was asked.
        return table.getHand(0).getCard(0);
    }

    private static Cards unknown(int count) {
        Cards cards = new Cards();
        for (int i = 0; i < count; i++) {
            // Robot hands show only card backs, so the expected view is a run of UNKNOWN cards of
            // the model's count.
            cards.add(Card.UNKNOWN);
        }
        return cards;
    }

    /** The table shows the model: hand 0 face up, the robots' hands as backs. */
    private void assertTableShowsModel() {
        Cards hand = new Cards(table.getHand(0).getCards());
        // Both sides are sorted by card text because the view's order need not match the model's.
        hand.sort((a, b) -> a.toString().compareTo(b.toString()));
        Cards held = new Cards(model.getHand(0));
        held.sort((a, b) -> a.toString().compareTo(b.toString()));
        assertEquals(held, hand);
        for (int i = 1; i < 3; i++) {
            assertEquals(unknown(model.getCardCount(i)), table.getHand(i).getCards());
        }
    }

    /** The turn marker stands beside the label of the seat to move. */
    private void assertMarkerBesideSeatToMove() throws ReflectiveOperationException {
        // Reads CardTableView's private marker field by reflection, so renaming that field breaks
        // this check.
        Field field = CardTableView.class.getDeclaredField("marker");
        field.setAccessible(true);
        Sprite marker = (Sprite) field.get(table);
        Sprite label = table.getHand(model.getCurrentPlayer()).ensureLabel();
        Point m = marker.getPosition();
        Point l = label.getPosition();
        // The marker's box is widened by 6 px on each side so a marker set just beside the label
        // still overlaps it; a marker at x 100 of width 20 spans 94 to 126.
        assertTrue(m + " " + l, Rect.intersects(new Rect(m.x - 6, m.y, m.x + marker.getWidth() + 6, m.y + marker.getHeight()),
                new Rect(l.x, l.y, l.x + label.getWidth(), l.y + label.getHeight())));
    }

    @Test
    public void offlineDealShowsHandsNamesAndStock() throws ReflectiveOperationException {
        start(GoFishVariant.ASK_ALL);
        idle(5000);
        assertTableShowsModel();
        assertMarkerBesideSeatToMove();
        // Seat 0's held cards plus four for each book must total eight, for example 4 in hand and
        // 1 book.
        assertEquals(8, model.getHand(0).size() + 4 * model.getBooks(0).size());
        final List<String> texts = new ArrayList<>();
        // A Canvas subclass records each drawText string, so the labels can be checked without
        // reading pixels.
        table.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        assertTrue(texts.toString(), texts.containsAll(
                java.util.Arrays.asList("You", "@Randy", "@Fiona", String.valueOf(model.getStockCount()))));
    }

    @Test
    public void askAllDragSendsTheAskAndRobotsPlayOn() {
        start(GoFishVariant.ASK_ALL);
        idle(5000);
        Card asked = dragToLeft();
        assertEquals(0, model.getLastMove().getPlayerIndex());
        // The drag became seat 0's GuessAll asking seat 1 for the dragged card's face.
        assertEquals("GuessAll[from=1,face=" + asked.getFace() + "]", model.getLastMove().getMove().toString());
        waitForSeatZero();
        assertTableShowsModel();
    }

    /** Picks, in the open suit dialog, a suit of the asked face that hand 0 lacks. */
    private void pickMissingSuit(Card asked) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GuessSuitDialog);
        int[] ids = { org.fenrenex.android.gofish.core.R.id.cardView0, org.fenrenex.android.gofish.core.R.id.cardView1,
            org.fenrenex.android.gofish.core.R.id.cardView2, org.fenrenex.android.gofish.core.R.id.cardView3 };
        for (Suit suit : Suit.values()) {
            // Clicks the first suit, in Suit.values() order, whose card of that face seat 0 does
            // not hold; if it holds all four, nothing is clicked.
            if (!model.getHand(0).contains(Card.cardOf(asked.getFace(), suit))) {
                dialog.findViewById(ids[suit.ordinal()]).performClick();
                return;
            }
        }
    }

    @Test
    public void askSingleOpensTheSuitDialogAndShowsTheRobotsQuestion() {
        start(GoFishVariant.ASK_SINGLE);
        idle(5000);
        dragToLeft();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // After the suit dialog is cancelled the card can be dragged again.
        assertTrue(table.getHand(0).getSprite(0).isDraggable());
        pickMissingSuit(dragToLeft());
        assertTrue(model.getLastMove().getMove() instanceof GuessSingle);
        assertEquals(0, model.getLastMove().getPlayerIndex());

        // Up to 100 rounds until a robot's single-card question is showing in a GuessSingleDialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof GuessSingleDialog); i++) {
            waitForSeatZero();
            // Seat 0 asks again whenever it is to move and no robot question is open.
            if (model.getCurrentPlayer() == 0 && !(ShadowDialog.getLatestDialog() instanceof GuessSingleDialog)) {
                pickMissingSuit(dragToLeft());
            }
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDealPlayedToItsEndScoresBooksAndDealsAgain() {
        start(GoFishVariant.ASK_ALL);
        idle(5000);
        // Up to 300 turns for seat 0, with robots in between, until the deal ends.
        for (int i = 0; i < 300 && model.getCurrentStage() == Stage.MOVE; i++) {
            waitForSeatZero();
            if (model.getCurrentStage() == Stage.MOVE) {
                dragToLeft();
            }
        }
        // The deal is over but no further game has been counted yet, so the next deal has not
        // begun.
        assertFalse(model.getModelState().getCounters().getGameCount() > 0);
        int books = 0;
        for (int i = 0; i < 3; i++) {
            assertEquals(model.getBooks(i).size(), model.getMatchScore(i));
            books += model.getMatchScore(i);
        }
        // All 13 books of the 52-card deck are spread over the three match scores.
        assertEquals(13, books);
        idle(30000);
        // Thirty simulated seconds are enough for the next deal to start, counting one game and
        // returning to MOVE.
        assertEquals(1, model.getModelState().getCounters().getGameCount());
        assertEquals(Stage.MOVE, model.getCurrentStage());
        assertTableShowsModel();
    }
}
