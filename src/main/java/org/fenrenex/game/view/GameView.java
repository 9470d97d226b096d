package org.fenrenex.game.view;

import org.fenrenex.util.Lifecycle;

/**
 * What shows a game to a seat.
 */
public interface GameView extends Lifecycle
{
}
