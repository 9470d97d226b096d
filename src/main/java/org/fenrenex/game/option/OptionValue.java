package org.fenrenex.game.option;

import java.io.Serializable;

/**
 * A player's wishes on joining: the seat, or -1 for any.
 */
public class OptionValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int seat;

    public OptionValue(int seat)
    {
        this.seat = seat;
    }

    public int getSeat()
    {
        return seat;
    }
}
