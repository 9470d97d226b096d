/*
 * Turns client game events into ActionRequest entries on a FilterQueue, and tags each entry with
 * the player the controller reports as current at that moment. The constructor registers a
 * GameListener on the controller and a lifecycle listener on the public model. Turn start, resume,
 * game finish and session finish map to MOVE, RESUME, CONTINUE and END_SESSION; every other event
 * is ignored. A SessionController reads the queue after it passes its own queue in through
 * setActions.
 */
package org.fenrenex.game.test;

import org.fenrenex.game.controller.ControllerOwner;
import org.fenrenex.game.controller.client.ClientController;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleBase;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.util.collection.queue.FilterQueue;

public class ActionDispatcher implements ControllerOwner
{
    private final ClientController controller;

    /**
     * Starts as a private queue built at the end of the constructor. setActions swaps it out, so
     * requests dispatched afterwards go to the shared queue, while anything put earlier stays in
     * the old one.
     */
    private FilterQueue<ActionRequest> actions;

    public ActionDispatcher(
        ClientController controller)
    {
        this.controller = controller;

        controller.addListener(new GameListener()
            {
                @Override
                public void onTurnStarted()
                {
                    dispatch(GameAction.MOVE);
                }

                @Override
                public void onTurnEnded()
                {
                }

                @Override
                public void onMoveExecuted(PlayerMove move)
                {
                }

                @Override
                public void onGameStarted()
                {
                }

                @Override
                public void onGameEnded()
                {
                }

                @Override
                public void onResumed()
                {
                    dispatch(GameAction.RESUME);
                }

                @Override
                public void onPaused()
                {
                }

                @Override
                public void onSeatsChanged()
                {
                }

                @Override
                public void onModelChanged()
                {
                }
            });

        controller.getModel().getPublicModel().addLifecycleListener(new LifecycleBase()
            {
                @Override
                protected void onGameFinished()
                {
                    dispatch(GameAction.CONTINUE);
                }

                @Override
                protected void onSessionFinished()
                {
                    dispatch(GameAction.END_SESSION);
                }
            });

        this.actions = new FilterQueue<ActionRequest>();
    }

    public void setActions(FilterQueue<ActionRequest> actions)
    {
        this.actions = actions;
    }


    /**
     * The current player is read when the event fires, not when the request is taken, so a
     * consumer that filters by player sees the seat the event belonged to.
     */
    void dispatch(GameAction action)
    {
        actions.put(new ActionRequest(action, currentPlayer()));
    }

    public void reset()
    {
        controller.reset();
    }

    @Override
    public void stop()
    {
    }

    public GameModel<?, ?, ?> currentModel()
    {
        return controller.getModel();
    }

    public int currentPlayer()
    {
        return controller.getCurrentPlayer();
    }

    @Override
    public ClientController getController()
    {
        return controller;
    }

}
