package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * Play events for the player of one seat.
 */
public interface PlayListener
{

    /**
     * The player of this seat is to move.
     */
    void onMoveRequested();

    void onMoveExecuted(PlayerMove move);

    void onPlaySuspended();
}
