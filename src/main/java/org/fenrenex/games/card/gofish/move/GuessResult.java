/*
 * The successful outcome of a guess move. It records whether the guesser had to go fish, the cards
 * gained, the faces completed as books and one new card for the player. Instances are filled once
 * through the constructor and have no setters. The no-argument constructor, kept for
 * serialization, leaves every field null or false.
 */
package org.fenrenex.games.card.gofish.move;

import java.util.EnumSet;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.move.MoveSucceeded;

/**
 * Result of either a GuessSingle or GuessAll move.
 */
public class GuessResult extends MoveSucceeded {
    private static final long serialVersionUID = -2716442231126082487L;

    private boolean goFish;

    private Cards newCards;

    private EnumSet<Face> books;

    private Card newPlayerCard;

    public GuessResult(boolean goFish, Cards newCards, EnumSet<Face> books, Card newPlayerCard) {
        this.goFish = goFish;
        // Stores a new Cards built from the argument instead of the caller's instance, whereas
        // books below keeps the caller's EnumSet reference.
        this.newCards = new Cards(newCards);
        this.books = books;
        this.newPlayerCard = newPlayerCard;
    }

    /**
     * For serializable.
     */
    public GuessResult() {
    }

    public boolean isGoFish() {
        return goFish;
    }

    public Cards getNewCards() {
        return newCards;
    }

    public EnumSet<Face> getBooks() {
        return books;
    }

    public Card getNewPlayerCard() {
        return newPlayerCard;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((books == null) ? 0 : books.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (goFish ? 1231 : 1237);
        result = prime * result + ((newCards == null) ? 0 : newCards.hashCode());
        // A null newPlayerCard contributes 0, matching the null handling of the other fields.
        return prime * result + ((newPlayerCard != null) ? newPlayerCard.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // super.equals runs first, so obj.getClass() below is reached only after the MoveSucceeded
        // comparison has accepted obj.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        final GuessResult other = (GuessResult) obj;
        if (books == null) {
            if (other.books != null)
                return false;
        } else if (!books.equals(other.books))
            return false;
        if (goFish != other.goFish)
            return false;
        if (newCards == null) {
            if (other.newCards != null)
                return false;
        } else if (!newCards.equals(other.newCards))
            return false;
        if (newPlayerCard == null) {
            if (other.newPlayerCard != null)
                return false;
        } else if (!newPlayerCard.equals(other.newPlayerCard))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GuessResult[goFish=" + goFish + ",newCards=" + newCards + ",books=" + books + ",newPlayerCard=" + newPlayerCard + "]";
    }
}
