/*
 * Holds stage advances until every human seat reports done. While a wait is open, advanceStage
 * does nothing; markDone counts seats off and, when the last one reports, performs the held
 * advance and any requested stages. A wait opens when no seat is pending and the current stage
 * does not order after GAME; robots count as done from the start. Once the game reports
 * completion, human players are suspended and their moves are ignored until resume.
 */
package org.fenrenex.game.controller.server;

import org.fenrenex.game.GameInstance;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageTimeline;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.model.ModelState;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.table.SeatTable;

public abstract class SuspendingController<G extends GameInstance<M>, M extends GameModel<?, ?, ?>> extends ServerController<G, M> implements SuspensionListener
{

    /**
     * Human seats not yet done in the open wait; zero means no wait is open.
     */
    private int pendingCount;

    private final boolean[] done;

    private final boolean[] suspended;

    private final Stage initialStage;

    public SuspendingController(G game)
    {
        super(game);
        getModel().getModelState().addListener(new StageTimeline(SuspensionListener.class.getSimpleName()));
        final int playerCount = getPlayerCount();
        done = new boolean[playerCount];
        suspended = new boolean[playerCount];
        initialStage = Stage.GAME;
    }

    @Override
    public void markDone(int seat)
    {
        // Repeated calls for one seat count once. The advance goes to the parent method directly,
        // since the overridden one could open a new wait straight away.
        if (!done[seat])
        {
            done[seat] = true;
            pendingCount--;
            if (pendingCount == 0)
            {
                super.advanceStage();
                M model = getModel();
                if (model.getTargetStage() != Stage.DONE)
                    runStages();
                // Closes the sync that initPending opened with startSync.
                model.endSync();
                afterUpdate();
            }
        }
    }

    /**
     * Returns true while players are pending, starting a new wait if the model is not past the initial stage.
     */
    private boolean isWaiting()
    {
        boolean waiting = true;
        if (pendingCount <= 0)
        {
            M model = getModel();
            // At stages not ordering after GAME a new wait opens; at later stages an empty pending
            // count lets the advance through without waiting.
            if (model.getCurrentStage().compareTo(initialStage) <= 0)
                initPending();
            // with robots alone there is no one to wait for
            waiting = pendingCount > 0;
        }
        return waiting;
    }

    @Override
    protected void advanceStage()
    {
        if (!isWaiting())
        {
            if (getGame().isCompleted())
            {
                suspendHumans();
            }
            super.advanceStage();
        }
    }

    private void initPending()
    {
        M model = getModel();
        SeatTable seatTable = model.getModelState().getSeatTable();
        int playerCount = getPlayerCount();
        pendingCount = 0;
        for (int i = 0; i < playerCount; i++)
        {
            // Robots are marked done up front. With only robots, pendingCount stays 0 and
            // isWaiting reports no wait.
            if (seatTable.getPlayer(i).isRobot())
            {
                done[i] = true;
            }
            else
            {
                done[i] = false;
                pendingCount++;
            }
        }
        model.startSync();
    }

    private void suspendHumans()
    {
        int playerCount = getPlayerCount();
        int i;
        for (i = 0; i < playerCount; i++)
        {
            SeatTable seatTable = getModel().getModelState().getSeatTable();
            if (!seatTable.getPlayer(i).isRobot())
                suspendPlayer(i);
        }
    }

    protected void suspendPlayer(int seat)
    {
        M model = getModel();
        model.getPlayerModel(seat).getPlayerState().suspend();
        suspended[seat] = true;
    }

    protected void setSuspended(int seat, boolean value)
    {
        // Only flips the flag, unlike suspendPlayer, which also suspends the player state.
        suspended[seat] = value;
    }

    @Override
    public void resume(int seat)
    {
        setSuspended(seat, false);
        M model = getModel();
        model.getPlayerModel(seat).getPlayerState().resume();
    }

    @Override
    protected void startRunning(ModelState modelState)
    {
        super.startRunning(modelState);
        // Opens the first wait as soon as running starts; the returned flag is not needed here.
        isWaiting();
    }

    @Override
    protected void afterUpdate()
    {
    }

    @Override
    public MoveResult applyMove(int seat, Move move)
    {
        MoveResult moveResult;
        if (suspended[seat])
        {
            // Returns null instead of a result; the move is neither validated nor recorded.
            moveResult = null;
            System.err.println("WARN: ignoring move " + move + " because player " + seat + " suspended.");
        }
        else
            moveResult = super.applyMove(seat, move);
        return moveResult;
    }

}
