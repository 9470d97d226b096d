/*
 * Represents a playing card either as a face and suit pair or as one of three special markers
 * (unknown, any, none) held in an int code, with face and suit left null for the markers. The 52
 * ordinary cards are built once as constants and gathered into a suit-by-face table, which cardOf
 * and parse index into instead of building new cards. Localized names come from a translation
 * service created on first use and then reused by getName. Equality and hashing compare face,
 * special code and suit together, so separately built special cards with the same code are equal.
 */
package org.fenrenex.card;

import java.io.Serializable;

import org.fenrenex.message.Argument;
import org.fenrenex.message.Translation;
import org.fenrenex.message.Translator;

/** A playing card.
 * Almost always immutable.
 * */
public final class Card implements Serializable {
	
	/**
	 * Translation methods used by getName; Translator.create builds the implementation from this
	 * interface.
	 */
	public static interface Trans extends Translation {

        String specialName(Card card);

        String faceName(Face face);

        String suitName(Suit suit);

        /**
         * Takes face and suit names that are already translated, passed in as message arguments.
         */
        String cardName(@Argument String faceName, @Argument String suitName);

        String faceShort(Face face);

        String suitShort(Suit suit);
    }
    
    private static final long serialVersionUID = -8289133214158448961L;

    /**
     * These markers are built through the private int constructor, so their face and suit stay
     * null.
     */
    public static final Card UNKNOWN = unknownCard();
    public static final Card NONE = noCard();
    /**
     * Same reference as NONE, so identity comparisons against either name agree.
     */
    public static final Card NONE_ALIAS = NONE;
    public static final Card ANY = anyCard();
    
    public static Card anyCard() {
        return new Card(2);
    }

    public static Card unknownCard() {
        return new Card(1);
    }

    /**
     * Returns a new instance on each call, which still equals NONE because equals compares by
     * value.
     */
    public static Card noCard() {
        return new Card(3);
    }

    public static final Card TWO_SPADES = new Card(Face.TWO, Suit.SPADES);

    public static final Card THREE_SPADES = new Card(Face.THREE, Suit.SPADES);

    public static final Card FOUR_SPADES = new Card(Face.FOUR, Suit.SPADES);

    public static final Card FIVE_SPADES = new Card(Face.FIVE, Suit.SPADES);

    public static final Card SIX_SPADES = new Card(Face.SIX, Suit.SPADES);

    public static final Card SEVEN_SPADES = new Card(Face.SEVEN, Suit.SPADES);

    public static final Card EIGHT_SPADES = new Card(Face.EIGHT, Suit.SPADES);

    public static final Card NINE_SPADES = new Card(Face.NINE, Suit.SPADES);

    public static final Card TEN_SPADES = new Card(Face.TEN, Suit.SPADES);

    public static final Card JACK_SPADES = new Card(Face.JACK, Suit.SPADES);

    public static final Card QUEEN_SPADES = new Card(Face.QUEEN, Suit.SPADES);

    public static final Card KING_SPADES = new Card(Face.KING, Suit.SPADES);

    public static final Card ACE_SPADES = new Card(Face.ACE, Suit.SPADES);

    public static final Card TWO_HEARTS = new Card(Face.TWO, Suit.HEARTS);

    public static final Card THREE_HEARTS = new Card(Face.THREE, Suit.HEARTS);

    public static final Card FOUR_HEARTS = new Card(Face.FOUR, Suit.HEARTS);

    public static final Card FIVE_HEARTS = new Card(Face.FIVE, Suit.HEARTS);

    public static final Card SIX_HEARTS = new Card(Face.SIX, Suit.HEARTS);

    public static final Card SEVEN_HEARTS = new Card(Face.SEVEN, Suit.HEARTS);

    public static final Card EIGHT_HEARTS = new Card(Face.EIGHT, Suit.HEARTS);

    public static final Card NINE_HEARTS = new Card(Face.NINE, Suit.HEARTS);

    public static final Card TEN_HEARTS = new Card(Face.TEN, Suit.HEARTS);

    public static final Card JACK_HEARTS = new Card(Face.JACK, Suit.HEARTS);

    public static final Card QUEEN_HEARTS = new Card(Face.QUEEN, Suit.HEARTS);

    public static final Card KING_HEARTS = new Card(Face.KING, Suit.HEARTS);

    public static final Card ACE_HEARTS = new Card(Face.ACE, Suit.HEARTS);

    public static final Card TWO_CLUBS = new Card(Face.TWO, Suit.CLUBS);

    public static final Card THREE_CLUBS = new Card(Face.THREE, Suit.CLUBS);

    public static final Card FOUR_CLUBS = new Card(Face.FOUR, Suit.CLUBS);

    public static final Card FIVE_CLUBS = new Card(Face.FIVE, Suit.CLUBS);

    public static final Card SIX_CLUBS = new Card(Face.SIX, Suit.CLUBS);

    public static final Card SEVEN_CLUBS = new Card(Face.SEVEN, Suit.CLUBS);

    public static final Card EIGHT_CLUBS = new Card(Face.EIGHT, Suit.CLUBS);

    public static final Card NINE_CLUBS = new Card(Face.NINE, Suit.CLUBS);

    public static final Card TEN_CLUBS = new Card(Face.TEN, Suit.CLUBS);

    public static final Card JACK_CLUBS = new Card(Face.JACK, Suit.CLUBS);

    public static final Card QUEEN_CLUBS = new Card(Face.QUEEN, Suit.CLUBS);

    public static final Card KING_CLUBS = new Card(Face.KING, Suit.CLUBS);

    public static final Card ACE_CLUBS = new Card(Face.ACE, Suit.CLUBS);

    public static final Card TWO_DIAMONDS = new Card(Face.TWO, Suit.DIAMONDS);

    public static final Card THREE_DIAMONDS = new Card(Face.THREE, Suit.DIAMONDS);

    public static final Card FOUR_DIAMONDS = new Card(Face.FOUR, Suit.DIAMONDS);

    public static final Card FIVE_DIAMONDS = new Card(Face.FIVE, Suit.DIAMONDS);

    public static final Card SIX_DIAMONDS = new Card(Face.SIX, Suit.DIAMONDS);

    public static final Card SEVEN_DIAMONDS = new Card(Face.SEVEN, Suit.DIAMONDS);

    public static final Card EIGHT_DIAMONDS = new Card(Face.EIGHT, Suit.DIAMONDS);

    public static final Card NINE_DIAMONDS = new Card(Face.NINE, Suit.DIAMONDS);

    public static final Card TEN_DIAMONDS = new Card(Face.TEN, Suit.DIAMONDS);

    public static final Card JACK_DIAMONDS = new Card(Face.JACK, Suit.DIAMONDS);

    public static final Card QUEEN_DIAMONDS = new Card(Face.QUEEN, Suit.DIAMONDS);

    public static final Card KING_DIAMONDS = new Card(Face.KING, Suit.DIAMONDS);

    public static final Card ACE_DIAMONDS = new Card(Face.ACE, Suit.DIAMONDS);

    /**
     * cardOf reads this as cardTable[suit.ordinal()][face.ordinal()], so rows must follow Suit's
     * declaration order and columns Face's. It has to be declared after the constants it lists,
     * because static fields are set in textual order and earlier references would still be null.
     */
    public static final Card[][] cardTable = {
            {TWO_SPADES, THREE_SPADES, FOUR_SPADES, FIVE_SPADES, SIX_SPADES, SEVEN_SPADES, EIGHT_SPADES,
                    NINE_SPADES, TEN_SPADES, JACK_SPADES, QUEEN_SPADES, KING_SPADES, ACE_SPADES},
            {TWO_HEARTS, THREE_HEARTS, FOUR_HEARTS, FIVE_HEARTS, SIX_HEARTS, SEVEN_HEARTS, EIGHT_HEARTS,
                    NINE_HEARTS, TEN_HEARTS, JACK_HEARTS, QUEEN_HEARTS, KING_HEARTS, ACE_HEARTS},
            {TWO_CLUBS, THREE_CLUBS, FOUR_CLUBS, FIVE_CLUBS, SIX_CLUBS, SEVEN_CLUBS, EIGHT_CLUBS, NINE_CLUBS,
                    TEN_CLUBS, JACK_CLUBS, QUEEN_CLUBS, KING_CLUBS, ACE_CLUBS},
            {TWO_DIAMONDS, THREE_DIAMONDS, FOUR_DIAMONDS, FIVE_DIAMONDS, SIX_DIAMONDS, SEVEN_DIAMONDS,
                    EIGHT_DIAMONDS, NINE_DIAMONDS, TEN_DIAMONDS, JACK_DIAMONDS, QUEEN_DIAMONDS, KING_DIAMONDS,
                    ACE_DIAMONDS}};

    /**
     * Null for the special cards and for cards made with the no-argument constructor.
     */
    private Face face;

    private Suit suit;

    /** 0 is a normal card, anything else means something special.
     * 1 means an unknown card, 2 any card, 3 no card.
     */
    private int special;
    
    private static Trans transService;
    
    /**
     * Built on the first call and cached in transService; later calls return the same instance.
     */
    public static Trans getTransService() {
        if (transService == null) {
            transService = Translator.create(Trans.class, ".card");
        }
        return transService;
    }

    /**
     * Returns the shared constant from cardTable, so repeated calls give the same object and no
     * new card is built.
     */
    public static Card cardOf(Face face, Suit suit) {
        return Card.cardTable[suit.ordinal()][face.ordinal()];
    }

    /**
     * Accepts one or two characters; only the first character is checked for a marker, so "?x"
     * also gives UNKNOWN.
     */
    public static Card parse(String string) {
        if (string.length() < 1 || string.length() > 2) {
            throw new RuntimeException("illegal card spec: " + string);
        }
        if (string.charAt(0) == '?') {
            return Card.UNKNOWN;
        } else if (string.charAt(0) == '*') {
            return Card.ANY;
        } else if (string.charAt(0) == '-') {
            // Unlike '?' and '*', this builds a fresh instance, although it is still equal to
            // NONE.
            return noCard();
        } else if (string.charAt(0) == '.') {
            // A '.' yields no card at all, so callers must handle a null result.
            return null;
        }
        // A single character that is not a marker, such as "K", is rejected here.
        if (string.length() != 2) {
            throw new RuntimeException("illegal card spec: " + string);
        }
        // For a two-character string, the first character is parsed as the face and the second as
        // the suit, and the shared constant is returned.
        Face f = Face.parse(string.substring(0, 1));
        Suit s = Suit.parse(string.substring(1));
        return Card.cardOf(f, s);
    }

    /**
     * Rejects only the case where both face and suit are null, so a card with just one of them set
     * can be built.
     */
    public Card(Face face, Suit suit) {
        super();
        if (face == null && suit == null) {
            throw new RuntimeException();
        }
        this.face = face;
        this.suit = suit;
        this.special = 0;
    }

    /**
     * Code 0 is reserved for ordinary cards, so a special card must carry a non-zero code.
     */
    private Card(int special) {
        super();
        if (special == 0) {
            throw new RuntimeException();
        }
        this.face = null;
        this.suit = null;
        this.special = special;
    }

    /**
     * Leaves face and suit null and special at 0.
     */
    public Card() {}

    public Face getFace() {
        return face;
    }

    public Suit getSuit() {
        return suit;
    }

    /**
     * Any non-zero code counts as special, including codes other than 1, 2 and 3.
     */
    public boolean isSpecial() {
        return special != 0;
    }

    public boolean isUnknown() {
        return special == 1;
    }

    public boolean isAny() {
        return special == 2;
    }

    public boolean isNone() {
        return special == 3;
    }

    @Override
	public String toString() {
    	String result;
        // Ordinary cards print as the face string followed by the suit string; the three markers
        // print as two repeated symbols.
        switch (special) {
        case 0:
            result = face.toString() + suit.toString();
            break;
        case 1:
            result = "??";
            break;
        case 2:
            result = "**";
            break;
        case 3:
        	result = "--";
        	break;
        default:
            // Any code outside 0 to 3 cannot be printed and raises an exception carrying the code.
            throw new RuntimeException(String.valueOf(special));
        }
        return result;
    }

    @Override
	public int hashCode() {
        // Combines the same three fields that equals compares, so equal cards hash alike; null
        // fields contribute 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((face == null) ? 0 : face.hashCode());
        result = prime * result + special;
        result = prime * result + ((suit == null) ? 0 : suit.hashCode());
        return result;
    }

    @Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Card other = (Card) obj;
        // Null fields match only null, so a special card never equals an ordinary one even when
        // the codes agree.
        if (face == null) {
            if (other.face != null)
                return false;
        } else if (!face.equals(other.face))
            return false;
        if (special != other.special)
            return false;
        if (suit == null) {
            if (other.suit != null)
                return false;
        } else if (!suit.equals(other.suit))
            return false;
        return true;
    }

    /** Returns the localized name for this card, built from its face and suit names, or the
     * special name of the unknown, any or none card.
     */
    public String getName() {
        // Special cards pass the whole card to specialName; ordinary cards translate face and suit
        // separately and then combine them through cardName.
        Trans trans = Card.getTransService();
        if (isSpecial()) {
            return trans.specialName(this);
        }
		return trans.cardName(trans.faceName(getFace()), trans.suitName(getSuit()));
    }
}
