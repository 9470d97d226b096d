/*
 * Creates a new GoFishController for each client controller passed in.
 */
package org.fenrenex.games.card.gofish.controller;

import org.fenrenex.game.controller.GameController;
import org.fenrenex.game.controller.client.ClientController;
import org.fenrenex.game.controller.client.GameControllerFactory;

public class GoFishControllerFactory implements GameControllerFactory {
	@Override
	public GameController createController(ClientController controller) {
		return new GoFishController(controller);
	}
}
