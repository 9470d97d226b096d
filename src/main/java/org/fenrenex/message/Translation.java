package org.fenrenex.message;

/**
 * The texts of one part of the program, read through Translator.
 */
public interface Translation extends Messages {
}
