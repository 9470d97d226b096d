package org.fenrenex.game.rating;

/**
 * Makes the result of a contest from a model.
 *
 * @param <M> The game model class
 */
public interface RatingTable<M>
{

    ContestResult create(M model);
}
