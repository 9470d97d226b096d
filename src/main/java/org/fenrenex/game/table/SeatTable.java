/*
 * Maps each seat index to the player sitting there, in an array whose size is fixed when the table
 * is built.
 */
package org.fenrenex.game.table;

import java.io.Serializable;

import org.fenrenex.game.PlayerInfo;

/**
 * Who sits at each seat; null for a free seat.
 */
public class SeatTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final PlayerInfo[] players;

    public SeatTable(int seatCount)
    {
        // Every seat starts null, meaning free; an index outside 0 to seatCount - 1 throws
        // ArrayIndexOutOfBoundsException.
        players = new PlayerInfo[seatCount];
    }

    public PlayerInfo getPlayer(int seat)
    {
        return players[seat];
    }

    public void setPlayer(int seat, PlayerInfo player)
    {
        players[seat] = player;
    }
}
