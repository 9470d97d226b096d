package org.fenrenex.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.lifecycle.Counters;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageListener;
import org.fenrenex.game.lifecycle.StageTransition;
import org.fenrenex.game.lifecycle.Transition;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.table.SeatTable;
import org.fenrenex.util.Lifecycle;

/**
 * The play state of a model: stage, counters, seats, the last applied move, running time and the
 * stage listeners.
 */
public class ModelState implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final transient List<StageListener> listeners = new ArrayList<StageListener>();

    private PlayerMove lastMove;

    private boolean moveApplied;

    private final Timer timer = new Timer();

    private SeatTable seatTable;

    private Counters counters;

    private Stage stage = Stage.NONE;

    private boolean running;

    /**
     * Adds a listener; disposing of the returned handle removes it.
     */
    public Lifecycle addListener(final StageListener listener)
    {
        listeners.add(listener);
        return new Lifecycle()
        {
            @Override
            public void dispose()
            {
                listeners.remove(listener);
            }
        };
    }

    public List<StageListener> getListeners()
    {
        return listeners;
    }

    /**
     * Passes each transition to every listener, in the order they were added. The end of a MOVE
     * stage in which no move was added is passed on as {@link StageTransition#moveRefused()}.
     */
    public StageListener getStageListener()
    {
        return new StageListener()
        {
            @Override
            public void onTransition(StageTransition transition)
            {
                if (transition.getStage() == Stage.MOVE && transition.getTransition() == Transition.END)
                {
                    if (!moveApplied)
                        transition = StageTransition.moveRefused();
                    moveApplied = false;
                }
                for (StageListener listener : new ArrayList<StageListener>(listeners))
                    listener.onTransition(transition);
            }
        };
    }

    public SeatTable getSeatTable()
    {
        return seatTable;
    }

    public void setSeatTable(SeatTable seatTable)
    {
        this.seatTable = seatTable;
    }

    public void addMove(PlayerMove move)
    {
        lastMove = move;
        moveApplied = true;
    }

    public PlayerMove getLastMove()
    {
        return lastMove;
    }

    public Counters getCounters()
    {
        return counters;
    }

    public void setCounters(Counters counters)
    {
        this.counters = counters;
    }

    public boolean isRunning()
    {
        return running;
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    public Timer getTimer()
    {
        return timer;
    }

    public Stage getStage()
    {
        return stage;
    }

    public void setStage(Stage stage)
    {
        this.stage = stage;
    }

    /**
     * Adds up the time during which play runs.
     */
    public static class Timer implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private long startTime;

        private long elapsed;

        public void start()
        {
            startTime = System.currentTimeMillis();
        }

        public void stop()
        {
            elapsed += System.currentTimeMillis() - startTime;
        }
    }
}
