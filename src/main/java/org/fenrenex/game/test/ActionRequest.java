/*
 * Pairs a GameAction with the index of the player it is asked of; neither can change once built.
 */
package org.fenrenex.game.test;

/**
 * An action asked of a player.
 */
public class ActionRequest
{
    private final GameAction action;

    private final int player;

    public ActionRequest(GameAction action, int player)
    {
        this.action = action;
        this.player = player;
    }

    public GameAction getAction()
    {
        return action;
    }

    public int getPlayer()
    {
        return player;
    }
}
