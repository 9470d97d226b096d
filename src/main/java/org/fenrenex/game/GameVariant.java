package org.fenrenex.game;

/**
 * A variant of a game: its own rules within one game descriptor.
 */
public interface GameVariant
{

    long getId();

    int getMaxPlayers();
}
