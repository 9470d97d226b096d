package org.fenrenex.game.option;

import org.fenrenex.game.GameVariant;

/**
 * Options that name the variant played.
 *
 * @param <V> The variant type
 */
public class VariantOptions<V extends Enum<V> & GameVariant> implements OptionSet
{
    private static final long serialVersionUID = 1L;

    private V variant;

    public V getVariant()
    {
        return variant;
    }

    public void setVariant(V variant)
    {
        this.variant = variant;
    }
}
