package org.fenrenex.util;

/**
 * A part that holds on to something until it is disposed of.
 */
public interface Lifecycle
{

    void dispose();
}
