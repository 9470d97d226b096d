package org.fenrenex.game.ai;

import org.fenrenex.game.PlayerInfo;

/**
 * Makes the strategy of a robot at a seat.
 *
 * @param <M> The game model class
 */
public interface StrategyFactory<M>
{

    Strategy createStrategy(M model, int playerIndex, PlayerInfo playerInfo);
}
