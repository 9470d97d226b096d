/*
 * Connects one seat's client to a shared game model. On construction it registers itself for the
 * model's stage transitions. It turns the start of a move stage this seat may act in, and the
 * start or end of a game, into calls on its game and play listeners, and it sends the seat's moves
 * to the runner. Game and play listeners live in two lists owned here, while stage listeners go
 * straight into the model state. Call dispose when the client goes away so the model state stops
 * calling back here.
 */
package org.fenrenex.game.controller.client;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.PlayListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageListener;
import org.fenrenex.game.lifecycle.StageTransition;
import org.fenrenex.game.lifecycle.Transition;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.view.GameView;
import org.fenrenex.runner.GameRunner;
import org.fenrenex.util.Lifecycle;

/**
 * The client of one seat: it holds the model and the seat's view, sends the seat's moves to the
 * runner and tells its listeners what happens in the game.
 */
public class ClientController implements StageListener
{
    private final GameRunner runner;

    private final GameModel<?, ?, ?> model;

    /**
     * Index into the model's private models; isMoveAllowed, executeMove, pass and reset all act on
     * this seat.
     */
    private final int seat;

    private final GameView view;

    private final List<GameListener> gameListeners = new ArrayList<GameListener>();

    private final List<PlayListener> playListeners = new ArrayList<PlayListener>();

    /**
     * Handle for this controller's own registration in the model state; dispose releases it.
     */
    private final Lifecycle subscription;

    public ClientController(GameRunner runner, GameModel<?, ?, ?> model, int seat, GameView view)
    {
        this.runner = runner;
        this.model = model;
        this.seat = seat;
        this.view = view;
        // Registers before the constructor returns, so onTransition can run as soon as the model
        // state passes a transition.
        subscription = model.getModelState().addListener(this);
    }

    public Lifecycle addListener(GameListener listener)
    {
        return subscribe(gameListeners, listener);
    }

    public Lifecycle addListener(PlayListener listener)
    {
        return subscribe(playListeners, listener);
    }

    /**
     * Adds a listener of the model's stage transitions, such as a LifecycleBase.
     */
    public Lifecycle addListener(StageListener listener)
    {
        return model.getModelState().addListener(listener);
    }

    /**
     * Shared by both listener kinds; a listener added twice is held twice, and each handle's
     * dispose removes one occurrence.
     */
    private static <L> Lifecycle subscribe(final List<L> listeners, final L listener)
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

    @Override
    public void onTransition(StageTransition transition)
    {
        boolean start = transition.getTransition() == Transition.START;
        // A MOVE start for another seat, or one after this seat has passed, matches neither branch
        // and tells no one.
        if (transition.getStage() == Stage.MOVE && start && isMoveAllowed())
        {
            // Iterates over a copy so a listener may dispose of its handle or add one during the
            // call without breaking the loop; game listeners hear onTurnStarted before play
            // listeners hear onMoveRequested.
            for (GameListener listener : new ArrayList<GameListener>(gameListeners))
                listener.onTurnStarted();
            for (PlayListener listener : new ArrayList<PlayListener>(playListeners))
                listener.onMoveRequested();
        }
        else if (transition.getStage() == Stage.GAME)
        {
            for (GameListener listener : new ArrayList<GameListener>(gameListeners))
            {
                if (start)
                    listener.onGameStarted();
                else
                    listener.onGameEnded();
            }
        }
    }

    public GameModel<?, ?, ?> getModel()
    {
        return model;
    }

    public GameView getView()
    {
        return view;
    }

    /**
     * The seat whose move it is, or -1.
     */
    public int getCurrentPlayer()
    {
        // Returns the lowest seat the model reports as current; with no seats, or none current,
        // the loop falls through.
        for (int i = 0; i < model.getPlayerCount(); i++)
        {
            if (model.isCurrentPlayer(i))
                return i;
        }
        return -1;
    }

    /**
     * Whether this seat may move now.
     */
    public boolean isMoveAllowed()
    {
        return model.getCurrentStage() == Stage.MOVE && model.isCurrentPlayer(seat)
            && !model.getPlayerModel(seat).getTurnState().hasPassed();
    }

    public MoveResult executeMove(Move move)
    {
        // The runner's result is returned unchanged, and listeners hear of the move whether it
        // succeeded or failed.
        MoveResult result = runner.applyMove(seat, move);
        PlayerMove playerMove = new PlayerMove(seat, move, result);
        for (GameListener listener : new ArrayList<GameListener>(gameListeners))
            listener.onMoveExecuted(playerMove);
        for (PlayListener listener : new ArrayList<PlayListener>(playListeners))
            listener.onMoveExecuted(playerMove);
        return result;
    }

    /**
     * The seat makes no more moves until the current move stage ends.
     */
    public void pass()
    {
        // Once set, isMoveAllowed stays false for this seat until the turn state is reset.
        model.getPlayerModel(seat).getTurnState().pass();
    }

    /**
     * Leaves the seat; play stops at the next update.
     */
    public void reset()
    {
        // Clears the seat in the seat table, which the shared model state holds, not this
        // controller.
        model.getModelState().getSeatTable().setPlayer(seat, null);
    }

    public void dispose()
    {
        // Removes only this controller's own transition listener; stage listeners added through
        // addListener keep their own handles.
        subscription.dispose();
    }
}
