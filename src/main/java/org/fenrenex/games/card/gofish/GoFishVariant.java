package org.fenrenex.games.card.gofish;

import org.fenrenex.game.GameVariant;

public enum GoFishVariant implements GameVariant
{
    /** Ask for a single card */
    ASK_SINGLE,

    /** Ask for all cards of a face */
    ASK_ALL,

    /** Ask for a single card, with fewer faces in the deck */
    ASK_SINGLE_SHORT,

    ;

    @Override
	public long getId() {
		// Ids share one base and differ by ordinal shifted 16 bits: ASK_ALL (ordinal 1) adds
		// 65536. Reordering constants changes ids.
		return 8218770708054933504l+(ordinal()<<16);
	}

    /**
     * Models, controller and factory all size seats to 3.
     */
    @Override
    public int getMaxPlayers()
    {
        return 3;
    }

    /**
     * Can ask for a single card.
     */
    public boolean isSingleAsk()
    {
        return this == ASK_SINGLE || this == ASK_SINGLE_SHORT;
    }

    /**
     * Can ask for all cards of a face.
     */
    public boolean isAskAll()
    {
        return this == ASK_ALL;
    }

    /**
     * Plays with a deck of 8 faces instead of 13.
     */
    public boolean isShortDeck()
    {
        return this == ASK_SINGLE_SHORT;
    }

}
