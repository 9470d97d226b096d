/*
 * A move that asks for every card of one face, carrying the face and the inherited from value. Its
 * accept casts the listener to GoFishMoveVisitor and forwards to onGuessAll, and equality and
 * hashing cover both fields.
 */
package org.fenrenex.games.card.gofish.move;

import org.fenrenex.card.Face;
import org.fenrenex.game.move.MoveListener;
import org.fenrenex.game.move.MoveResult;

public class GuessAll extends AbstractGoFishMove {
    private static final long serialVersionUID = 2013178906276036770L;

    private Face face;

    public GuessAll(int from, Face face) {
        super(from);
        this.face = face;
    }

    /** for serializable */
    public GuessAll() {
    }

    public Face getFace() {
        return face;
    }

    /* (non-Javadoc)
     * @see org.fenrenex.game.move.Move#accept(int, org.fenrenex.game.move.MoveListener)
     */
    @Override
    public MoveResult accept(int player, MoveListener visitor) {
        // Throws ClassCastException if the listener is not a GoFishMoveVisitor; the player
        // argument is passed through unchanged.
        return ((GoFishMoveVisitor) visitor).onGuessAll(player, getFrom(), face);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((face == null) ? 0 : face.hashCode());
        result = prime * result + getFrom();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final GuessAll other = (GuessAll) obj;
        // Face is an enum, since GuessResult uses it as an EnumSet element type, so comparing
        // references is enough and also treats two null faces as equal.
        if (face != other.face)
            return false;
        if (getFrom() != other.getFrom())
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GuessAll[from=" + getFrom() + ",face=" + face + "]";
    }
}
