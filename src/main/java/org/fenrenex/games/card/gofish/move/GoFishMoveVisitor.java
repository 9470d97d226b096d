package org.fenrenex.games.card.gofish.move;

import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.game.move.MoveListener;
import org.fenrenex.game.move.MoveResult;

/**
 * A visitor for all possible moves of the game.
 */
public interface GoFishMoveVisitor extends MoveListener {
    public MoveResult onGuessSingle(int player, int from, Card card);

    public MoveResult onGuessAll(int player, int from, Face face);
}
