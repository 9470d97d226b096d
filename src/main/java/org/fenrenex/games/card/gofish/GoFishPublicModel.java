/*
 * Holds the Go Fish state shared with every player: starting seat, current seat, per-seat card
 * counts, books and match scores, stock count and discard. It only stores values; GoFishController
 * keeps the counts in step with the real hands and stock.
 */
package org.fenrenex.games.card.gofish;

import java.util.EnumSet;

import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.model.PublicModelImpl;

public class GoFishPublicModel extends PublicModelImpl
{

    private static final long serialVersionUID = 4492001267097270858L;

    // which player starts the match
    private int startingPlayer;

    // cards per player
    private int[] cardCounts;

    // cards on stock
    private int stockCount;

    // cards on discard pile
    private Cards discard;

    // books, i.e. complete sets of Face
    private EnumSet<Face>[] books;

    // match score
    private int[] matchScore;

    // index of current player
    private int currentPlayer;

    public GoFishPublicModel(GoFishOptions options)
    {
        // The arrays are fixed at three seats, so any index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        this.cardCounts = new int[3];
        // Java does not allow generic array creation, so a raw EnumSet array is made and each slot
        // is filled with an empty set below.
        this.books = new EnumSet[3];
        this.matchScore = new int[3];
        this.discard = new Cards();

        for (int i = 0; i < 3; i++)
        {
            books[i] = EnumSet.noneOf(Face.class);
        }
    }

    /**
     * Leaves the arrays and discard null, so the per-seat accessors throw NullPointerException on
     * an instance built this way.
     */
    public GoFishPublicModel()
    {
    }

    public int getStartingPlayer()
    {
        return startingPlayer;
    }

    public void setStartingPlayer(int startingPlayer)
    {
        this.startingPlayer = startingPlayer;
    }

    public int getCardCount(int playerIndex)
    {
        return cardCounts[playerIndex];
    }

    public void setCardCount(int playerIndex, int cardCount)
    {
        this.cardCounts[playerIndex] = cardCount;
    }

    public int getStockCount()
    {
        return stockCount;
    }

    public void setStockCount(int stockCount)
    {
        this.stockCount = stockCount;
    }

    public Cards getDiscard()
    {
        return discard;
    }

    public int getCurrentPlayer()
    {
        return currentPlayer;
    }

    public void setCurrentPlayer(int currentPlayer)
    {
        this.currentPlayer = currentPlayer;
    }

    public EnumSet<Face> getBooks(int playerIndex)
    {
        // Returns the live set, which GoFishController adds books to directly.
        return books[playerIndex];
    }

    public int getMatchScore(int playerIndex)
    {
        return matchScore[playerIndex];
    }

    public void setMatchScore(int playerIndex, int score)
    {
        this.matchScore[playerIndex] = score;
    }
}
