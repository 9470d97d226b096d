/*
 * Builds a model without seating or dealing, gives it books and match scores, and compares the
 * game-stage and match-stage ContestResults. Seat 0 has no books and 5 points, seat 1 has one book
 * and 0 points, and seat 2 has one book and 3 points.
 */
package org.fenrenex.games.card.gofish.rating;

import static org.junit.Assert.assertEquals;

import org.fenrenex.card.Face;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.gofish.GoFishFactory;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.GoFishOptions;
import org.fenrenex.games.card.gofish.GoFishVariant;
import org.junit.Test;

public class GoFishResultTest {

    @Test
    public void gameRanksBooksAndBreaksTiesMatchRanksScores() {
        GoFishOptions options = new GoFishOptions();
        options.setVariant(GoFishVariant.ASK_ALL);
        GoFishFactory factory = new GoFishFactory();
        GoFishModel model = factory.createModel(options);
        model.getBooks(1).add(Face.ACE);
        model.getBooks(2).add(Face.KING);
        model.setMatchScore(0, 5);
        model.setMatchScore(2, 3);

        ContestResult game = factory.ratings(Stage.GAME).create(model);
        ContestResult match = factory.ratings(Stage.MATCH).create(model);
        // In the game ranking, seat 0 has no books and loses.
        assertEquals(Outcome.LOSS, game.getOutcome(game, 0));
        // seats 1 and 2 tie on books; the match scores break it, then seat order does
        assertEquals(Outcome.LOSS, game.getOutcome(match, 1));
        assertEquals(Outcome.WIN, game.getOutcome(match, 2));
        // Judged against the game result alone, the tie on books goes to seat 1, the earlier seat.
        assertEquals(Outcome.WIN, game.getOutcome(game, 1));
        assertEquals(Outcome.LOSS, game.getOutcome(game, 2));

        // In the match ranking, seat 0's 5 points win and seat 2's 3 points lose.
        assertEquals(Outcome.WIN, match.getOutcome(match, 0));
        assertEquals(Outcome.LOSS, match.getOutcome(match, 2));
    }
}
