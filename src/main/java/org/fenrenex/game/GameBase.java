/*
 * Shared base for game instances. It owns the model, listens to the model state, and stores its
 * stage requests as the model's target stage. startSession, startMatch and startGame merge a stage
 * into that target, and finishStage resets it to DONE. ServerController reads the target through
 * getTargetStage to decide which stages to end and re-enter. Subclasses supply the game rules
 * through three abstract hooks that the lifecycle callbacks call.
 */
package org.fenrenex.game;

import org.fenrenex.event.Collector;
import org.fenrenex.game.lifecycle.LifecycleBase;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveListener;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.OptionValue;
import org.fenrenex.game.table.SeatTable;

/**
 * Common base class to implement game instances.
 *
 * @param <M>
 *            Game model class.
 */
public abstract class GameBase<M extends GameModel<?, ?, ?>> extends LifecycleBase implements GameInstance<M>, MoveListener
{

    private final M model;

    private final Collector subscriptions;

    /**
     * Registers with the model state; the subscription is kept in subscriptions and released by
     * dispose. finishStage then leaves the target at DONE, meaning no stage is requested.
     */
    public GameBase(M model)
    {
        this.model = model;
        this.subscriptions = new Collector();
        subscriptions.add(model.getModelState().addListener(this));
        finishStage();
    }

    @Override
    public void dispose()
    {
        subscriptions.dispose();
    }

    @Override
    public M getModel()
    {
        return model;
    }

    @Override
    public int findSeat(PlayerInfo playerInfo, OptionValue optionValue)
    {
        // Uses the requested seat when it is set and free; -1 means no preference. Otherwise the
        // lowest empty seat wins: with seats 0 and 1 taken, a request for seat 1 returns 2 if seat
        // 2 is empty.
        int seat = optionValue.getSeat();
        SeatTable seatTable = model.getModelState().getSeatTable();
        if (seat == -1 || seatTable.getPlayer(seat) != null)
        {
            int numPlayers = model.getPlayerCount();
            for (seat = 0; seat < numPlayers; seat++)
            {
                if (seatTable.getPlayer(seat) == null)
                    return seat;
            }
            throw new RuntimeException("No seat available");
        }
        return seat;
    }

    private void requestStage(Stage stage)
    {
        // Merges the new stage with the pending target through Stage.min rather than replacing it,
        // so requests made before the controller next reads the target combine into one.
        model.setTargetStage(Stage.min(model.getTargetStage(), stage));
    }


    @Override
    public void startSession()
    {
        requestStage(Stage.SESSION);
    }

    public void startMatch()
    {
        requestStage(Stage.MATCH);
    }

    public void startGame()
    {
        requestStage(Stage.GAME);
    }

    @Override
    public void finishStage()
    {
        model.setTargetStage(Stage.DONE);
    }

    @Override
    public Stage getTargetStage()
    {
        return model.getTargetStage();
    }

    @Override
    public MoveResult applyMove(int seat, Move move)
    {
        // Execution runs only after validation passes. A result that fails either step is still
        // returned to the caller but is not added to the model state's move list.
        MoveResult result = move.validate(seat, getGameState());
        if (result.isSuccessful())
        {
            result = move.execute(seat, this);
            if (result.isSuccessful())
                model.getModelState().addMove(new PlayerMove(seat, move, result));
            else
                System.err.println("WARNING: ILLEGAL MOVE ACCEPTED BY RULES " + move + ": " + result);
        }
        else
            System.err.println("WARNING: ILLEGAL MOVE REJECTED BY RULES " + move + ": " + result);
        return result;
    }

    @Override
    public boolean isCompleted()
    {
        // Returns false unless a subclass overrides it; SuspendingController suspends human
        // players before advancing once this returns true.
        return false;
    }

    /**
     * The three lifecycle callbacks below only delegate to the abstract hooks, so subclasses
     * implement game rules without overriding lifecycle methods.
     */
    @Override
    protected void onMatchStarted()
    {
        resetScores();
    }

    @Override
    protected void onRoundStarted()
    {
        dealCards();
    }

    @Override
    protected void onRoundFinished()
    {
        scoreRound();
    }

    /**
     * Runs as a match starts.
     */
    protected abstract void resetScores();

    /**
     * Runs as a round starts.
     */
    protected abstract void dealCards();

    /**
     * Runs as a round ends, before the outer stages that the game may have asked for end.
     */
    protected abstract void scoreRound();
}
