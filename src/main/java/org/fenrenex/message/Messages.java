package org.fenrenex.message;

/**
 * Root of the interfaces that Translator backs with a resource bundle. A method returning String
 * gives a text; one returning another Messages gives a child whose keys carry a prefix.
 */
public interface Messages {
}
