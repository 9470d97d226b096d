package org.fenrenex.game.controller;

import org.fenrenex.game.view.GameView;

/**
 * The controller of a person's seat; it is also that seat's view of the game.
 */
public interface PlayerController extends GameView
{
}
