/*
 * Drives one seat of a session test: it updates the GameRunner, then takes from a shared
 * FilterQueue the next action whose player matches the dispatcher's current player. attach must
 * run before nextAction, end, currentPlayer or currentModel, because those read the dispatcher
 * field, which is null until then. attach also points the dispatcher at this controller's queue.
 */
package org.fenrenex.game.test;

import org.fenrenex.event.Collector;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.runner.GameRunner;
import org.fenrenex.util.collection.queue.FilterQueue;
import org.fenrenex.util.filter.Filter;

/**
 * Controls one player in a session test.
 */

public class SessionController implements SessionPlayer
{
    private final PlayerInfo playerInfo;

    private final GameRunner runner;

    private final FilterQueue<ActionRequest> actions;

    private final Collector collector;

    private ActionDispatcher dispatcher;

    public SessionController(PlayerInfo player, GameRunner runner,
        FilterQueue<ActionRequest> actions)
    {
        this.playerInfo = player;
        this.runner = runner;
        this.actions = actions;

        collector = new Collector();
    }

    public void attach(ActionDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
        dispatcher.setActions(actions);
    }

    private void refresh()
    {
        runner.update();
    }

    public GameAction nextAction()
    {
        // The runner is updated before the take, so the current player compared in the filter is
        // read after that update.
        refresh();

        // wait for the next action that belongs to the current player
        return actions.take(
            new Filter<ActionRequest>()
                {
                    @Override
                    public boolean accept(ActionRequest input)
                    {
                        return input.getPlayer() == currentPlayer();
                    }

                })
            .getAction();
    }

    @Override
    public void end()
    {
        // The controller is reset before the runner update, so the update runs against the reset
        // state.
        dispatcher.reset();
        refresh();
    }

    public int currentPlayer()
    {
        return dispatcher.currentPlayer();
    }

    @Override
    public GameModel<?, ?, ?> currentModel()
    {
        return dispatcher.currentModel();
    }
}
