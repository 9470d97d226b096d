package org.fenrenex.game.move;

import java.io.Serializable;

import org.fenrenex.game.GameState;

/**
 * A player's move. It dispatches itself to a visitor: the rules to validate it, the game to
 * execute it, a view to show it.
 */
public interface Move extends Serializable
{

    MoveResult accept(int player, MoveListener visitor);

    default MoveResult validate(int seat, GameState state)
    {
        return accept(seat, state);
    }

    default MoveResult execute(int seat, MoveListener game)
    {
        return accept(seat, game);
    }
}
