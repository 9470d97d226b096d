/*
 * Runs Go Fish without Android through GameRunner, with seat 0 held by "ann", a player not flagged
 * as a robot, whose controller is a dynamic proxy. Tests move through the runner, seat 0's client
 * controller or a SessionController and check refused moves, turn order, scores and the start of
 * each new deal. movesShown collects every onGuess call the proxy receives, so it can be compared
 * with the successful moves in the three seats' histories.
 */
package org.fenrenex.game.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.ControllerFactory;
import org.fenrenex.game.controller.PlayerController;
import org.fenrenex.game.controller.client.ClientController;
import org.fenrenex.game.controller.server.GameSeed;
import org.fenrenex.game.controller.server.ServerController;
import org.fenrenex.game.controller.server.SuspendingController;
import org.fenrenex.game.lifecycle.PlayListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.gofish.GoFishGame;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.GoFishMoveValidator;
import org.fenrenex.games.card.gofish.GoFishOptions;
import org.fenrenex.games.card.gofish.GoFishVariant;
import org.fenrenex.games.card.gofish.ai.RandomStrategy;
import org.fenrenex.games.card.gofish.controller.GoFishView;
import org.fenrenex.games.card.gofish.move.GuessSingle;
import org.fenrenex.runner.GameRunner;
import org.fenrenex.util.SoftwareVersion;
import org.fenrenex.util.collection.queue.FilterQueue;
import org.junit.Test;

public class SessionHarnessTest {

    /** Seat 0's view with no screen: it shows nothing, and lists the moves it is told of. */
    static ControllerFactory<GoFishModel> noScreen(List<String> movesShown) {
        // The proxy acts as both PlayerController and GoFishView and returns null for every call.
        return (model, playerId, playerInfo) -> (PlayerController) Proxy.newProxyInstance(
            SessionHarnessTest.class.getClassLoader(), new Class<?>[] {PlayerController.class, GoFishView.class},
            (proxy, method, args) -> {
                if (method.getName().startsWith("onGuess")) {
                    // Each onGuess call is recorded as the text of its arguments.
                    movesShown.add(Arrays.toString(args));
                }
                return null;
            });
    }

    static GameRunner runner(GoFishVariant variant, long seed, List<String> movesShown) {
        GoFishOptions options = new GoFishOptions();
        options.setVariant(variant);
        // The seed fixes the deal, so each run plays the same game.
        return new GameRunner(new GoFishGame(new SoftwareVersion("1.0")), options, seed,
            new PlayerInfo("ann", false), noScreen(movesShown));
    }

    private static int appliedMoves(GoFishModel model) {
        int applied = 0;
        for (int i = 0; i < 3; i++) {
            // Only successful moves count; refused ones are also kept in the history.
            for (PlayerMove move : model.getPlayerModel(i).getMoveHistory()) {
                applied += move.isSuccess() ? 1 : 0;
            }
        }
        return applied;
    }

    @Test
    public void aRefusedMoveIsAnsweredAndAskedAgainButNotShown() {
        List<String> movesShown = new ArrayList<>();
        GameRunner runner = runner(GoFishVariant.ASK_SINGLE, 3, movesShown);
        GoFishModel model = (GoFishModel) runner.getModel();
        ClientController client = runner.getClientController(0);
        // An array, so the anonymous listener can change the count.
        int[] requests = new int[1];
        client.addListener(new PlayListener() {
            @Override
            public void onMoveRequested() {
                requests[0]++;
            }

            @Override
            public void onMoveExecuted(PlayerMove move) {
            }

            @Override
            public void onPlaySuspended() {
            }
        });
        // Two rounds show that a refusal is handled the same way a second time.
        for (int round = 0; round < 2; round++) {
            runner.update();
            assertEquals(0, model.getCurrentPlayer());
            requests[0] = 0;
            Card ace = Card.cardOf(Face.ACE, Suit.SPADES);
            // Seat 2 moving while seat 0 is to move is refused.
            assertTrue(runner.applyMove(2, new GuessSingle(0, ace)) instanceof MoveFailed);
            assertTrue(client.executeMove(new GuessSingle(0, ace)) instanceof MoveFailed);
            // Each of the two refusals asks seat 0 to move again, giving two requests.
            assertEquals(2, requests[0]);
            assertEquals(0, model.getCurrentPlayer());
            // Refused moves reach the view nowhere, so it has been told of exactly the applied
            // moves.
            assertEquals(appliedMoves(model), movesShown.size());
            // A move chosen by RandomStrategy for seat 0 is accepted and shown.
            assertTrue(client.executeMove(new RandomStrategy(model, 0).chooseMove()).isSuccessful());
            assertEquals(appliedMoves(model), movesShown.size());
        }
    }

    @Test
    public void seatZeroPlaysAMatchAgainstTheRobots() {
        for (GoFishVariant variant : GoFishVariant.values()) {
            GameRunner runner = runner(variant, variant.ordinal(), new ArrayList<String>());
            GoFishModel model = (GoFishModel) runner.getModel();
            ClientController client = runner.getClientController(0);
            SessionController session =
                new SessionController(new PlayerInfo("ann", false), runner, new FilterQueue<ActionRequest>());
            session.attach(new ActionDispatcher(client));
            RandomStrategy seatZero = new RandomStrategy(model, 0);

            int games = 0;
            int lastStart = -1;
            int lastTotal = 0;
            // Plays until one match has been counted.
            while (model.getModelState().getCounters().getMatchCount() == 0) {
                GameAction action = session.nextAction();
                // MOVE means seat 0 is to move; any other action must be CONTINUE, the end of a
                // deal.
                if (action == GameAction.MOVE) {
                    assertEquals(0, model.getCurrentPlayer());
                    assertTrue(client.executeMove(seatZero.chooseMove()).isSuccessful());
                } else {
                    assertEquals(GameAction.CONTINUE, action);
                    games++;
                    int total = 0;
                    for (int i = 0; i < 3; i++) {
                        total += model.getMatchScore(i);
                    }
                    // The scores summed over seats grow with every deal, or are zero right after a
                    // match resets them.
                    assertTrue(total > lastTotal || total == 0);
                    lastTotal = total;
                    // the next deal waits for seat 0
                    runner.update();
                    // The next deal is held at or before the GAME stage until seat 0 marks itself
                    // done.
                    assertTrue(model.getCurrentStage().compareTo(Stage.GAME) <= 0);
                    runner.markDone(0);
                    assertEquals(Stage.MOVE, model.getCurrentStage());
                    if (lastStart >= 0 && model.getModelState().getCounters().getMatchCount() == 0) {
                        // The starting seat moves one on each deal within a match, for example
                        // from 2 to 0.
                        assertEquals((lastStart + 1) % 3, model.getStartingPlayer());
                    }
                    lastStart = model.getStartingPlayer();
                }
            }
            assertTrue(games > 1);
            // The last total reached the winning score for this variant.
            assertTrue(lastTotal >= GoFishMoveValidator.WINNING_SCORES[variant.ordinal()]);
            for (int i = 0; i < 3; i++) {
                // Match scores were reset to zero once the match was counted.
                assertEquals(0, model.getMatchScore(i));
                for (PlayerMove move : model.getPlayerModel(i).getMoveHistory()) {
                    assertTrue(move.toString(), move.isSuccess());
                }
            }
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void robotsAloneDealTheNextGameWithoutWaiting() {
        GameFactory factory = new GoFishGame(new SoftwareVersion("1.0")).createFactory();
        GoFishOptions options = new GoFishOptions();
        options.setVariant(GoFishVariant.ASK_ALL);
        GoFishModel model = (GoFishModel) factory.createModel(options);
        ServerController.seedGame(model, new GameSeed(5));
        SuspendingController server = new SuspendingController(factory.create(model)) {
        };
        for (int seat = 0; seat < 3; seat++) {
            // All three seats are robots, so no seat has to mark itself done.
            model.getModelState().getSeatTable().setPlayer(seat, new PlayerInfo("robot" + seat, true));
        }
        server.update();
        // Whichever seat is to move plays a RandomStrategy move until a game has been counted.
        while (model.getModelState().getCounters().getGameCount() == 0) {
            assertEquals(Stage.MOVE, model.getCurrentStage());
            int seat = model.getCurrentPlayer();
            server.applyMove(seat, new RandomStrategy(model, seat).chooseMove());
        }
        // Unlike the case with seat 0 held by a person, the next deal is already at MOVE without
        // markDone.
        assertEquals(Stage.MOVE, model.getCurrentStage());
    }
}
