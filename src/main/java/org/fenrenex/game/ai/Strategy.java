package org.fenrenex.game.ai;

import org.fenrenex.game.move.Move;
import org.fenrenex.util.Lifecycle;

/**
 * Chooses the moves of a robot.
 */
public interface Strategy extends Lifecycle
{

    Move chooseMove();
}
