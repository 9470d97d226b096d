/*
 * Queries a card holder by position for its sprite, card and depth.
 */
package org.fenrenex.android.card;

import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;

public interface CardSource {
    CardSprite getSprite(int index);

    CardKey getKey();

    Card getCard(int index);

    int getDepth(int index);
}
