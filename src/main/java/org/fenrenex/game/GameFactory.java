package org.fenrenex.game;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.option.OptionSet;
import org.fenrenex.game.rating.RatingTable;

/**
 * Interface implemented by game factories.
 *
 * @param <G> The game type
 * @param <M> The game model class
 */
public interface GameFactory<G extends GameInstance<M>, M extends GameModel<?, ?, ?>>
{

    /**
     * Creates a new game instance using the given game model.
     *
     * @param model The game model
     * @return The new game instance
     */
    G create(M model);

    /**
     * Creates a new game model using the given option set.
     *
     * @param options The option set
     * @return The created game model
     */
    M createModel(OptionSet options);

    /**
     * Returns the rating table for the given game stage.
     *
     * @see org.fenrenex.game.lifecycle.Stage
     * @param stage The game stage
     * @return The rating table
     */
    RatingTable<M> ratings(Stage stage);
}
