package org.fenrenex.game.controller.client;

import org.fenrenex.game.controller.GameController;

/**
 * Makes a game's client logic for a seat's client controller.
 */
public interface GameControllerFactory
{

    GameController createController(ClientController controller);
}
