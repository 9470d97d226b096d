/*
 * A rating table that turns a GoFishModel into a GoFishGameResult, building a new result on each
 * create call.
 */
package org.fenrenex.games.card.gofish.rating;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.RatingTable;
import org.fenrenex.games.card.gofish.GoFishModel;

public class GameResultFactory implements RatingTable<GoFishModel> {
    @Override
    public ContestResult create(GoFishModel model) {
        return new GoFishGameResult(model);
    }
}
