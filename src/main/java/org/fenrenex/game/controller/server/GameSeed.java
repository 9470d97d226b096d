package org.fenrenex.game.controller.server;

/**
 * The seeds of a game's random sources, all made from one seed.
 */
public class GameSeed
{
    private final long seed;

    public GameSeed(long seed)
    {
        this.seed = seed;
    }

    public long getGameSeed()
    {
        return seed;
    }

    public long getPlayerSeed(int seat)
    {
        return seed * 31 + seat + 1;
    }
}
