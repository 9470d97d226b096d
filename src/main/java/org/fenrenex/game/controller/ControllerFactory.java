package org.fenrenex.game.controller;

import org.fenrenex.game.PlayerInfo;

/**
 * Makes the controller of a person's seat.
 *
 * @param <M> The game model class
 */
public interface ControllerFactory<M>
{

    PlayerController createController(M model, int playerId, PlayerInfo playerInfo);
}
