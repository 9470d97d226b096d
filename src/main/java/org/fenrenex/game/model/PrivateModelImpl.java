package org.fenrenex.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.util.RandomGenerator;

/**
 * Base of one seat's own state: its random source, its moves and its play state.
 */
public class PrivateModelImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<PlayerMove> moveHistory = new ArrayList<PlayerMove>();

    private final TurnState turnState = new TurnState();

    private final PlayerState playerState = new PlayerState();

    private RandomGenerator random;

    public RandomGenerator getRandom()
    {
        return random;
    }

    public void setRandom(RandomGenerator random)
    {
        this.random = random;
    }

    /**
     * Every move this seat sent, failed ones included.
     */
    public List<PlayerMove> getMoveHistory()
    {
        return moveHistory;
    }

    public TurnState getTurnState()
    {
        return turnState;
    }

    public PlayerState getPlayerState()
    {
        return playerState;
    }

    /**
     * Whether the seat has passed in the current move stage.
     */
    public static class TurnState implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private boolean passed;

        public void pass()
        {
            passed = true;
        }

        public boolean hasPassed()
        {
            return passed;
        }

        public void reset()
        {
            passed = false;
        }
    }

    /**
     * Whether the seat's play is suspended.
     */
    public static class PlayerState implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private boolean suspended;

        public void suspend()
        {
            suspended = true;
        }

        public void resume()
        {
            suspended = false;
        }
    }
}
