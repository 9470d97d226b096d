/*
 * Tests Translator.create, which implements the Texts interface from the ".texts" bundle. Each
 * method reads the text under its own key. Parameters marked @Argument fill in the text, while
 * unmarked ones, such as a Suit or an int, select a more specific key. A method that returns a
 * Messages subinterface gives a child whose methods read keys under that index.
 */
package org.fenrenex.message;

import static org.junit.Assert.assertEquals;

import org.fenrenex.card.Suit;
import org.junit.Test;

public class TranslatorTest {

    public interface Texts extends Translation {
        String title();

        String suit(Suit suit);

        String greet(@Argument String name, @Argument int count);

        String pair();

        String suitOf(@Argument Suit suit);

        String pairThenSuit(@Argument Suit suit);

        String missing(int index);

        Player player(int index);
    }

    public interface Player extends Messages {
        String name();
    }

    private final Texts texts = Translator.create(Texts.class, ".texts");

    @Test
    public void keysArgumentsAndChildren() {
        assertEquals("Go Fish", texts.title());
        assertEquals("Hearts!", texts.suit(Suit.HEARTS));
        assertEquals("Hi ann, 3 books", texts.greet("ann", 3));
        // No text exists for this key, so the result is the key itself with its index, missing[4].
        assertEquals("missing[4]", texts.missing(4));
        // player(2) yields a child Messages, and its name() reads the text stored for index 2.
        assertEquals("Second", texts.player(2).name());
    }

    @Test
    public void referencesInTexts() {
        // $[key] and $[key(a, b)]
        assertEquals("Go Fish: Hi bob, 2 books", texts.pair());
        // #{n} names the n-th argument as a key segment
        assertEquals("Hearts!", texts.suitOf(Suit.HEARTS));
        // a $[key(a, b)] before it leaves #{n} to the method's own arguments
        assertEquals("Hi bob, 2 books Hearts!", texts.pairThenSuit(Suit.HEARTS));
    }
}
