package org.fenrenex.game.move;

/**
 * A move that the rules refused, with the reason.
 */
public class MoveFailed implements MoveResult
{
    private static final long serialVersionUID = 1L;

    private final String reason;

    public MoveFailed(String reason)
    {
        this.reason = reason;
    }

    @Override
    public boolean isSuccessful()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return "FAILED: " + reason;
    }
}
