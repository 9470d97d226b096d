/*
 * Presents one Go Fish state split over three models. The hidden model holds the stock, each
 * private model holds a hand, and the public model holds turn, starting seat, card and stock
 * counts, discard, books and match scores. Counts are stored apart from the cards, so code that
 * changes a hand or the stock must also call setCardCount or setStockCount, as GoFishController
 * does.
 */
package org.fenrenex.games.card.gofish;

import java.util.EnumSet;

import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.model.GameModelImpl;

public class GoFishModel extends
    GameModelImpl<GoFishHiddenModel, GoFishPublicModel, GoFishPrivateModel>
{

    private static final long serialVersionUID = 7656903638471036769L;

    public GoFishModel(GoFishHiddenModel hiddenModel,
        GoFishPublicModel publicModel, GoFishPrivateModel[] playerModels)
    {
        super(hiddenModel, publicModel, playerModels);
    }

    public GoFishModel()
    {
    }

    @Override
    public boolean isCurrentPlayer(int playerIndex)
    {
        // Compares against the single current-player value in the public model, so at most one
        // seat is current.
        return playerIndex == getPublicModel().getCurrentPlayer();
    }

    public int getStartingPlayer()
    {
        return getPublicModel().getStartingPlayer();
    }

    public void setStartingPlayer(int startingPlayer)
    {
        getPublicModel().setStartingPlayer(startingPlayer);
    }

    public int getCardCount(int playerIndex)
    {
        return getPublicModel().getCardCount(playerIndex);
    }

    public void setCardCount(int playerIndex, int cardCount)
    {
        getPublicModel().setCardCount(playerIndex, cardCount);
    }

    public int getStockCount()
    {
        return getPublicModel().getStockCount();
    }

    public void setStockCount(int cardCount)
    {
        getPublicModel().setStockCount(cardCount);
    }

    public Cards getDiscard()
    {
        return getPublicModel().getDiscard();
    }

    public int getCurrentPlayer()
    {
        return getPublicModel().getCurrentPlayer();
    }

    public void setCurrentPlayer(int currentPlayer)
    {
        getPublicModel().setCurrentPlayer(currentPlayer);
    }

    public EnumSet<Face> getBooks(int playerIndex)
    {
        return getPublicModel().getBooks(playerIndex);
    }

    public int getMatchScore(int playerIndex)
    {
        return getPublicModel().getMatchScore(playerIndex);
    }

    public void setMatchScore(int playerIndex, int score)
    {
        getPublicModel().setMatchScore(playerIndex, score);
    }

    /**
     * Returns the live hand, so changes to it show up in the private model directly, without a
     * setter.
     */
    public Cards getHand(int playerIndex)
    {
        return getPlayerModel(playerIndex).getCards();
    }

    public Cards getStock()
    {
        return getHiddenModel().getStock();
    }

    /**
     * Requires the options to be a GoFishOptions, as GoFishFactory.newModel sets them; otherwise
     * the cast fails.
     */
    public GoFishVariant getVariant()
    {
        return ((GoFishOptions) getOptions()).getVariant();
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
