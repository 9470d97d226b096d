package org.fenrenex.game.controller.client;

import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.table.SeatTable;

/**
 * Tells who sits at each seat, as it is made.
 */
public abstract class PlayerInfoListener
{

    public PlayerInfoListener(ClientController controller)
    {
        SeatTable seatTable = controller.getModel().getModelState().getSeatTable();
        for (int i = 0; i < controller.getModel().getPlayerCount(); i++)
        {
            if (seatTable.getPlayer(i) != null)
                playerInfoChanged(i, seatTable.getPlayer(i));
        }
    }

    public abstract void playerInfoChanged(int playerIndex, PlayerInfo playerInfo);

    /**
     * Nothing is held beyond the seats told at construction.
     */
    public void dispose()
    {
    }
}
