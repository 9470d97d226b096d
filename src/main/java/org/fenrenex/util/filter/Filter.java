package org.fenrenex.util.filter;

/**
 * Accepts some values and not others.
 *
 * @param <T> The value type
 */
public interface Filter<T>
{

    boolean accept(T input);
}
