package org.fenrenex.game.controller.server;

import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.option.OptionValue;
import org.fenrenex.util.Lifecycle;

/**
 * The server side of a game as its players and runner reach it.
 */
public interface ServerListener extends Lifecycle
{

    int findSeat(PlayerInfo playerInfo, OptionValue optionValue);

    /**
     * Starts play once every seat is taken, and goes on to the next turn.
     */
    void update();

    MoveResult applyMove(int seat, Move move);

    void start();
}
