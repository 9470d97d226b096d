/*
 * Holds the stock, the part of the Go Fish state kept in the hidden model.
 */
package org.fenrenex.games.card.gofish;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.HiddenModelImpl;

public class GoFishHiddenModel extends HiddenModelImpl
{

    private static final long serialVersionUID = 2670624195056379958L;

    private Cards stock;

    public GoFishHiddenModel(GoFishOptions options)
    {
        this.stock = new Cards();
    }

    /**
     * Leaves stock null, so getStock returns null for an instance made this way.
     */
    public GoFishHiddenModel()
    {

    }

    public Cards getStock()
    {
        return stock;

    }

}
