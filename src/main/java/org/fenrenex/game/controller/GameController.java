package org.fenrenex.game.controller;

import org.fenrenex.game.controller.client.ClientController;
import org.fenrenex.util.Lifecycle;

/**
 * A game's own client logic, built on a seat's client controller.
 */
public interface GameController extends Lifecycle
{

    ClientController getClientController();
}
