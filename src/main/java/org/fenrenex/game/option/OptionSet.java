package org.fenrenex.game.option;

import java.io.Serializable;

/**
 * The options a game is played with.
 */
public interface OptionSet extends Serializable
{
}
