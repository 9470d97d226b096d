/*
 * A move that asks for one specific card, carrying that card and the inherited from value. Its
 * accept casts the listener to GoFishMoveVisitor and calls onGuessSingle with the acting player,
 * from and the card. equals and hashCode use the same two fields.
 */
package org.fenrenex.games.card.gofish.move;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.MoveListener;
import org.fenrenex.game.move.MoveResult;

public class GuessSingle extends AbstractGoFishMove {
    private static final long serialVersionUID = 2514357124271520611L;

    private Card card;

    public GuessSingle(int from, Card card) {
        super(from);
        this.card = card;
    }

    /** for serializable */
    public GuessSingle() {
    }

    public Card getCard() {
        return card;
    }

    /* (non-Javadoc)
     * @see org.fenrenex.game.move.Move#accept(int, org.fenrenex.game.move.MoveListener)
     */
    @Override
    public MoveResult accept(int player, MoveListener visitor) {
        // A listener that is not a GoFishMoveVisitor makes this cast throw ClassCastException.
        return ((GoFishMoveVisitor) visitor).onGuessSingle(player, getFrom(), card);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((card == null) ? 0 : card.hashCode());
        // Adds from after the card hash, so moves that differ only in from usually hash apart.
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
        final GuessSingle other = (GuessSingle) obj;
        // Card is compared with equals, not identity, and two null cards count as equal.
        if (card == null) {
            if (other.card != null)
                return false;
        } else if (!card.equals(other.card))
            return false;
        if (getFrom() != other.getFrom())
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GuessSingle[from=" + getFrom() + ",card=" + card + "]";
    }
}
