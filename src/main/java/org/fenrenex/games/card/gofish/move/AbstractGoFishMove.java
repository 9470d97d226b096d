/*
 * Base for Go Fish moves, holding the from value that each subclass passes to the visitor along
 * with the acting player.
 */
package org.fenrenex.games.card.gofish.move;

import org.fenrenex.game.move.Move;

public abstract class AbstractGoFishMove implements Move {
    private static final long serialVersionUID = 530551801216624799L;

    private int from;

    public AbstractGoFishMove(int from) {
        this.from = from;
    }

    /** for serializable */
    public AbstractGoFishMove() {
    }

    public int getFrom() {
        return from;
    }
}
