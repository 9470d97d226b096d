/*
 * A match-level contest result for three players, scored from each player's match score scaled by
 * 1,000,000. Unlike the per-game result, outcomes use only the basic comparison, with no
 * tie-breaks.
 */
package org.fenrenex.games.card.gofish.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.gofish.GoFishModel;

/**
 * Match result for Go Fish, based on each player's match score.
 */
public class GoFishMatchResult extends BasicContestResult {
    private static final long serialVersionUID = -7935299128465348026L;

    public GoFishMatchResult(GoFishModel model) {
        super(3);
        for (int player = 0; player < 3; player++) {
            // The int-times-long product is computed in long, so a match score of 7 becomes
            // 7,000,000 without int overflow.
            setScore(player, model.getMatchScore(player) * 1000000L);
        }
    }

    /** serialization constructor */
    public GoFishMatchResult() {
    }

    /* (non-Javadoc)
     * @see org.fenrenex.game.rating.BasicContestResult#getOutcome(org.fenrenex.game.rating.ContestResult,
     * int)
     */
    @Override
    public Outcome getOutcome(ContestResult opponentResult, int self) {
        return getBasicOutcome(opponentResult, self);
    }

    /* (non-Javadoc)
     * @see org.fenrenex.game.rating.ContestResult#toString()
     */
    @Override
    public String toString() {
        // Prints player 0's match score, dividing the scaling back out.
        return "" + (getScore(0) / 1000000L);
    }
}
