package org.fenrenex.card;

/**
 * The face of a card, lowest first. Card.cardTable's columns follow this order.
 */
public enum Face {
    TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX("6"), SEVEN("7"), EIGHT("8"), NINE("9"), TEN("T"),
    JACK("J"), QUEEN("Q"), KING("K"), ACE("A");

    private final String symbol;

    private Face(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Reads the one-character form that toString gives; anything else throws.
     */
    public static Face parse(String string) {
        for (Face face : values()) {
            if (face.symbol.equals(string)) {
                return face;
            }
        }
        throw new RuntimeException("illegal face: " + string);
    }

    @Override
    public String toString() {
        return symbol;
    }
}
