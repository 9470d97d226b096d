/*
 * Checks the Go Fish rules by driving a ServerController and reading the resulting GoFishModel
 * back. Each test first calls seat() to build the model and controller for one variant and fill
 * the three seats. It then calls server.update() to deal and reach the move stage, and overwrites
 * the hands and stock with deal() so that moves act on known cards. Moves go through
 * server.applyMove, and the assertions read hands, counts, books, scores and turn from the shared
 * model field. deal() has to come after update(), or the deal inside update() would replace the
 * chosen cards.
 */
package org.fenrenex.games.card.gofish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.server.GameSeed;
import org.fenrenex.game.controller.server.ServerController;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.OptionValue;
import org.fenrenex.games.card.gofish.move.GuessAll;
import org.fenrenex.games.card.gofish.move.GuessResult;
import org.fenrenex.games.card.gofish.move.GuessSingle;
import org.junit.Test;

public class GoFishRulesTest {

    private GoFishModel model;

    private ServerController<GoFishController, GoFishModel> server;

    /**
     * Builds a fresh model and controller on every call, so tests share no state. The model is
     * seeded with GameSeed(3) before the controller wraps it, and players p0 to p2 get seats
     * through findSeat with OptionValue(-1). The boolean passed to PlayerInfo is false only for
     * p0.
     */
    private void seat(GoFishVariant variant) {
        GoFishOptions options = new GoFishOptions();
        options.setVariant(variant);
        GoFishFactory factory = new GoFishFactory();
        model = factory.createModel(options);
        ServerController.seedGame(model, new GameSeed(3));
        server = new ServerController<GoFishController, GoFishModel>(factory.create(model));
        for (int i = 0; i < 3; i++) {
            PlayerInfo player = new PlayerInfo("p" + i, i > 0);
            model.getModelState().getSeatTable().setPlayer(server.findSeat(player, new OptionValue(-1)), player);
        }
    }

    /** Gives each seat the cards, seat 0 to move, and the stock. */
    private void deal(String hand0, String hand1, String hand2, String stock) {
        String[] hands = {hand0, hand1, hand2};
        for (int i = 0; i < 3; i++) {
            model.getHand(i).setCards(new Cards(hands[i]));
            model.setCardCount(i, model.getHand(i).size());
        }
        model.getStock().setCards(new Cards(stock));
        model.setStockCount(model.getStock().size());
        model.setCurrentPlayer(0);
    }

    @Test
    public void updateDealsEightEachAndWaitsForAMove() {
        for (GoFishVariant variant : GoFishVariant.values()) {
            seat(variant);
            // A move sent before update() has started play must throw IllegalStateException.
            try {
                server.applyMove(0, new GuessAll(1, Face.ACE));
                fail("a move before play starts");
            } catch (IllegalStateException expected) {
            }
            server.update();
            assertEquals(Stage.MOVE, model.getCurrentStage());
            int cards = model.getStockCount();
            for (int i = 0; i < 3; i++) {
                assertEquals(model.getHand(i).size(), model.getCardCount(i));
                // Each book stands for four cards of one face, so stock plus hands plus four per
                // book accounts for the whole deck.
                cards += model.getHand(i).size() + 4 * model.getBooks(i).size();
            }
            assertEquals(variant.isShortDeck() ? 32 : 52, cards);
            // Three seats take eight cards each, 24 in all, which leaves 52 - 24 = 28 in a full
            // deck and 32 - 24 = 8 in a short one.
            assertEquals(variant.isShortDeck() ? 8 : 28, model.getStockCount());
        }
    }

    @Test
    public void askAllTakesEveryCardOfTheFaceOrGoesFishing() {
        seat(GoFishVariant.ASK_ALL);
        server.update();
        deal("AS AH AD 2C", "AC 3C 4C", "5C 6C", "2S 7C");

        // Seat 1 holds AC, so asking it for aces takes that card and completes four aces into a
        // book, leaving seat 0 with only 2C. Seat 1 drops from 3 cards to 2, and seat 0 keeps the
        // turn.
        GuessResult hit = (GuessResult) server.applyMove(0, new GuessAll(1, Face.ACE));
        assertFalse(hit.isGoFish());
        assertTrue(model.getBooks(0).contains(Face.ACE));
        assertEquals("2C", model.getHand(0).toString());
        assertEquals(2, model.getCardCount(1));
        assertEquals(0, model.getCurrentPlayer());

        // Seat 2 holds no two, so seat 0 goes fishing and draws 7C, the last card of the stock "2S
        // 7C". The stock count falls to 1, and the turn passes to the seat that was asked.
        GuessResult miss = (GuessResult) server.applyMove(0, new GuessAll(2, Face.TWO));
        assertTrue(miss.isGoFish());
        assertEquals("2C 7C", model.getHand(0).toString());
        assertEquals(1, model.getStockCount());
        assertEquals(2, model.getCurrentPlayer());
    }

    @Test
    public void askSingleMovesOneCardOrPassesTheTurn() {
        seat(GoFishVariant.ASK_SINGLE);
        server.update();
        deal("KS KH 9D", "KD 3C", "5C 6C", "7C 8C");

        // Only the named card KD moves, and it is added to the end of seat 0's hand.
        server.applyMove(0, new GuessSingle(1, Card.parse("KD")));
        assertEquals("KS KH 9D KD", model.getHand(0).toString());
        assertEquals(0, model.getCurrentPlayer());

        // Seat 1 no longer holds a KC, so seat 0 draws 8C, the last stock card, and the turn
        // passes to the asked seat 1.
        GuessResult miss = (GuessResult) server.applyMove(0, new GuessSingle(1, Card.parse("KC")));
        assertTrue(miss.isGoFish());
        assertEquals(new Cards("8C"), miss.getNewCards());
        assertEquals(1, model.getCurrentPlayer());
    }

    @Test
    public void illegalMovesFailAndAreRecordedAsFailed() {
        seat(GoFishVariant.ASK_SINGLE);
        server.update();
        deal("KS KH 9D", "KD 3C", "5C 6C", "7C 8C");

        // The four moves are: seat 1 moving out of turn, seat 0 asking itself, seat 0 asking for a
        // three it does not hold, and a GuessAll in the single-card variant.
        MoveResult[] results = {
            server.applyMove(1, new GuessSingle(0, Card.parse("KS"))),
            server.applyMove(0, new GuessSingle(0, Card.parse("KD"))),
            server.applyMove(0, new GuessSingle(1, Card.parse("3C"))),
            server.applyMove(0, new GuessAll(1, Face.KING)),
        };
        for (MoveResult result : results) {
            assertFalse(result.toString(), result.isSuccessful());
        }
        assertEquals("FAILED: wrong variant", results[3].toString());
        // Seat 0's first history entry is its failed ask of itself, which shows that failed moves
        // are still recorded.
        PlayerMove recorded = model.getPlayerModel(0).getMoveHistory().get(0);
        assertFalse(recorded.isSuccess());
        assertEquals("KS KH 9D", model.getHand(0).toString());
        assertEquals(0, model.getCurrentPlayer());
    }

    @Test
    public void emptyHandsScoreTheRoundAndDealAgain() {
        seat(GoFishVariant.ASK_ALL);
        server.update();
        // Seat 2 and the stock start empty, and seat 2 gets a book of twos so that it has
        // something to score.
        deal("AS AH AD", "AC", "", "");
        model.getBooks(2).add(Face.TWO);

        // Taking AC makes a book of aces and empties every hand and the stock, which ends the
        // round. Seats 0 and 2 score one each, the starting seat moves from 0 to 1, and a new deal
        // gives seat 0 eight cards, books included.
        server.applyMove(0, new GuessAll(1, Face.ACE));
        assertEquals(1, model.getMatchScore(0));
        assertEquals(1, model.getMatchScore(2));
        assertEquals(1, model.getStartingPlayer());
        assertEquals(1, model.getCurrentPlayer());
        assertEquals(8, model.getHand(0).size() + 4 * model.getBooks(0).size());
        assertEquals(Stage.MOVE, model.getCurrentStage());
    }

    @Test
    public void winningScoreStartsANewMatch() {
        seat(GoFishVariant.ASK_SINGLE_SHORT);
        server.update();
        deal("AS AH AD", "AC", "", "");
        // One more book lifts seat 0 from 14 to 15, which in this variant ends the match. All
        // scores then return to 0, seat 0 moves first and the match counter reaches 1.
        model.setMatchScore(0, 14);
        model.setMatchScore(1, 9);

        server.applyMove(0, new GuessSingle(1, Card.parse("AC")));
        for (int i = 0; i < 3; i++) {
            assertEquals(0, model.getMatchScore(i));
        }
        assertEquals(0, model.getCurrentPlayer());
        assertEquals(1, model.getModelState().getCounters().getMatchCount());
    }

    @Test
    public void findSeatTakesAFreeSeat() {
        seat(GoFishVariant.ASK_ALL);
        model.getModelState().getSeatTable().setPlayer(1, null);
        // Seat 2 is taken, so the request for seat 2 falls back to the free seat 1.
        assertEquals(1, server.findSeat(null, new OptionValue(2)));
        model.getModelState().getSeatTable().setPlayer(1, new PlayerInfo("p", false));
        try {
            // With every seat filled, findSeat throws.
            server.findSeat(null, new OptionValue(-1));
            fail("a full table");
        } catch (RuntimeException expected) {
        }
    }
}
