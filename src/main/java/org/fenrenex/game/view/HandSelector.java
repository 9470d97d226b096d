package org.fenrenex.game.view;

/**
 * Picks out one player's hand.
 */
public interface HandSelector
{

    void selectHand(int index);
}
