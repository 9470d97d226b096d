/*
 * Holds one player's hand of cards as that seat's private model.
 */
package org.fenrenex.games.card.gofish;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.PrivateModelImpl;

public class GoFishPrivateModel extends PrivateModelImpl
{

    private static final long serialVersionUID = 4495942305758868822L;

    private Cards cards;

    public GoFishPrivateModel(GoFishOptions options)
    {
        this.cards = new Cards();
    }

    /**
     * Leaves cards null, so getCards returns null for an instance built this way.
     */
    public GoFishPrivateModel()
    {
    }

    public Cards getCards()
    {
        return cards;
    }

}
