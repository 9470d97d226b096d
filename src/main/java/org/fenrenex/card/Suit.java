package org.fenrenex.card;

/**
 * The suit of a card. Card.cardTable's rows follow this order.
 */
public enum Suit {
    SPADES("S"), HEARTS("H"), CLUBS("C"), DIAMONDS("D");

    private final String symbol;

    private Suit(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Reads the one-character form that toString gives; anything else throws.
     */
    public static Suit parse(String string) {
        for (Suit suit : values()) {
            if (suit.symbol.equals(string)) {
                return suit;
            }
        }
        throw new RuntimeException("illegal suit: " + string);
    }

    @Override
    public String toString() {
        return symbol;
    }
}
