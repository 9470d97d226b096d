/*
 * Checks card text and deck basics: two-character specs parsed and printed, English card names, a
 * seeded shuffle that repeats, and specs that must be rejected.
 */
package org.fenrenex.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.fenrenex.util.RandomGenerator;
import org.junit.Test;

public class CardTextTest {

    @Test
    public void cardsReadWriteNameAndShuffle() {
        assertEquals("AS QH 7D", new Cards("AS QH 7D").toString());
        assertEquals("Queen of Hearts", Card.cardOf(Face.QUEEN, Suit.HEARTS).getName());
        assertEquals("Unknown card", Card.UNKNOWN.getName());
        assertEquals("Q", Card.getTransService().faceShort(Face.QUEEN));

        Cards first = Cards.fullDeck();
        first.shuffle(new RandomGenerator(7));
        Cards second = Cards.fullDeck();
        second.shuffle(new RandomGenerator(7));
        // The same seed 7 gives the same order in both decks.
        assertEquals(first, second);
        assertNotEquals(Cards.fullDeck(), first);
        assertEquals(52, first.size());
        // A HashSet of the shuffled deck still holds 52 cards, so no card was lost or doubled.
        assertEquals(52, new java.util.HashSet<Card>(first).size());
    }

    @Test
    public void parseRejectsBadSpecs() {
        // Each spec must throw: a bad face, a bad suit, too short, too long, and empty.
        for (String spec : new String[] {"ZZ", "AX", "A", "ASH", ""}) {
            boolean parsed = true;
            try {
                Card.parse(spec);
            } catch (RuntimeException expected) {
                parsed = false;
            }
            assertFalse(spec, parsed);
        }
        assertEquals(Card.UNKNOWN, Card.parse("??"));
    }
}
