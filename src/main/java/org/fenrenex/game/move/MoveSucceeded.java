package org.fenrenex.game.move;

/**
 * A move that was carried out. Results of one class and state are equal.
 */
public class MoveSucceeded implements MoveResult
{
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isSuccessful()
    {
        return true;
    }

    @Override
    public int hashCode()
    {
        return getClass().hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && obj.getClass() == getClass();
    }

    @Override
    public String toString()
    {
        return "SUCCESS";
    }
}
