package org.fenrenex.util;

/**
 * Turns an expression into its text.
 */
public interface StringResolver {
    String translate(String expression);
}
