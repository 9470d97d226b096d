/*
 * Derives deal settings from the chosen variant.
 */
package org.fenrenex.games.card.gofish;

import org.fenrenex.game.option.VariantOptions;

public class GoFishOptions extends VariantOptions<GoFishVariant>
{

    private static final long serialVersionUID = -8885763959593731922L;

    // number of faces that stay in the deck
    public int getFaceCount()
    {
        // ASK_SINGLE_SHORT keeps 8 faces, so dealCards removes 13 - 8 = 5 of them; the other two
        // variants keep all 13.
        switch (getVariant())
        {
            case ASK_ALL:
            case ASK_SINGLE:
                return 13;

            case ASK_SINGLE_SHORT:
                return 8;

            default:
                throw new RuntimeException(String.valueOf(getVariant()));
        }
    }


    public boolean isDealtFromTop()
    {
        // Always false, so dealCards removes faces in Face declaration order.
        return false;
    }

}
