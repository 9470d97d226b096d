package org.fenrenex.game.view;

/**
 * A view that shows whose turn it is.
 */
public interface PlayerView
{

    void showTurn(int playerIndex);
}
