package org.fenrenex.runner;

import java.util.Iterator;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.ai.Strategy;
import org.fenrenex.game.controller.ControllerFactory;
import org.fenrenex.game.controller.PlayerController;
import org.fenrenex.game.controller.client.ClientController;
import org.fenrenex.game.controller.server.GameSeed;
import org.fenrenex.game.controller.server.ServerController;
import org.fenrenex.game.controller.server.SuspendingController;
import org.fenrenex.game.descriptor.GameDescriptor;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.option.OptionSet;
import org.fenrenex.game.option.OptionValue;
import org.fenrenex.game.robot.RobotRegistry;

/**
 * Runs a match on this device: a person at seat 0 and the game's robots, in the order they are
 * registered, at the other seats.
 */
public class GameRunner
{
    private final GameModel<?, ?, ?> model;

    private final SuspendingController<?, ?> server;

    private final Strategy[] robots;

    private final ClientController[] clients;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public GameRunner(GameDescriptor descriptor, OptionSet options, long seed, PlayerInfo person,
        ControllerFactory<?> controllerFactory)
    {
        GameFactory factory = descriptor.createFactory();
        model = factory.createModel(options);
        ServerController.seedGame(model, new GameSeed(seed));
        server = new SuspendingController(factory.create(model))
        {
        };

        int playerCount = model.getPlayerCount();
        robots = new Strategy[playerCount];
        clients = new ClientController[playerCount];
        RobotRegistry registry = descriptor.createAiPlayers();
        Iterator<String> names = registry.getNames().iterator();
        for (int i = 0; i < playerCount; i++)
        {
            PlayerInfo player = i == 0 ? person : new PlayerInfo(names.next(), true);
            int seat = server.findSeat(player, new OptionValue(i));
            model.getModelState().getSeatTable().setPlayer(seat, player);
            if (player.isRobot())
                robots[seat] = registry.getFactory(player.getName()).createStrategy(model, seat, player);
        }
        // the clients are made once every seat is taken, so that each sees who sits where
        for (int seat = 0; seat < playerCount; seat++)
        {
            PlayerInfo player = model.getModelState().getSeatTable().getPlayer(seat);
            if (!player.isRobot())
            {
                PlayerController view = ((ControllerFactory) controllerFactory).createController(model, seat, player);
                clients[seat] = new ClientController(this, model, seat, view);
                descriptor.createControllerFactory().createController(clients[seat]);
            }
        }
    }

    public GameModel<?, ?, ?> getModel()
    {
        return model;
    }

    public ClientController getClientController(int seat)
    {
        return clients[seat];
    }

    /**
     * Runs the server, then lets the robots move until a person must act.
     */
    public void update()
    {
        server.update();
        while (step())
        {
        }
    }

    /**
     * Makes one robot move if a robot is to move; returns whether it did.
     */
    public boolean step()
    {
        if (!model.getModelState().isRunning() || model.getCurrentStage() != Stage.MOVE)
            return false;
        for (int seat = 0; seat < robots.length; seat++)
        {
            if (robots[seat] != null && model.isCurrentPlayer(seat))
            {
                server.applyMove(seat, robots[seat].chooseMove());
                return true;
            }
        }
        return false;
    }

    public MoveResult applyMove(int seat, Move move)
    {
        return server.applyMove(seat, move);
    }

    /**
     * The person at the seat is ready for the next game.
     */
    public void markDone(int seat)
    {
        server.markDone(seat);
    }
}
