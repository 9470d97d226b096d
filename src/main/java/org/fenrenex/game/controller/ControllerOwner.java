package org.fenrenex.game.controller;

import org.fenrenex.game.controller.client.ClientController;

/**
 * Something that drives a client controller.
 */
public interface ControllerOwner
{

    void stop();

    ClientController getController();
}
