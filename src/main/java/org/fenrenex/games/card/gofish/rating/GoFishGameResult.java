/*
 * A per-game contest result for three players, scored by the books each one completed. When a
 * comparison is a tie, the outcome falls back to successive tie-break rules, and each rule runs
 * only while the previous step is still a tie.
 */
package org.fenrenex.games.card.gofish.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.gofish.GoFishModel;

public class GoFishGameResult extends BasicContestResult {
    private static final long serialVersionUID = -1388759848557431439L;

    public GoFishGameResult(GoFishModel model) {
        super(3);
        // Player indexes run from 0 to 2, matching the three slots reserved by super(3).
        for (int player = 0; player < 3; player++) {
            // Each book is worth 1,000,000 score units, so a player holding 4 books scores
            // 4,000,000.
            setScore(player, model.getBooks(player).size() * 1000000L);
        }
    }

    /** serialization constructor */
    public GoFishGameResult() {
    }

    /* (non-Javadoc)
     * @see org.fenrenex.game.rating.BasicContestResult#getOutcome(org.fenrenex.game.rating.ContestResult,
     * int)
     */
    @Override
    public Outcome getOutcome(ContestResult opponentResult, int self) {
        Outcome result = super.getBasicOutcome(opponentResult, self);

        if (result == Outcome.TIE) {
            result = getTieBreakOutcome(opponentResult, self);
            if (result == Outcome.TIE) {
                result = getFinalTieBreakOutcome(opponentResult, self);
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see org.fenrenex.game.rating.ContestResult#toString()
     */
    @Override
    public String toString() {
        // Shows only player 0's book count, undoing the scaling: a score of 4,000,000 prints as 4.
        return "" + (getScore(0) / 1000000L);
    }
}
