package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * Events of a game as one seat's client sees them.
 */
public interface GameListener
{

    /**
     * The client's player is to move.
     */
    void onTurnStarted();

    void onTurnEnded();

    void onMoveExecuted(PlayerMove move);

    void onGameStarted();

    void onGameEnded();

    void onResumed();

    void onPaused();

    void onSeatsChanged();

    void onModelChanged();
}
