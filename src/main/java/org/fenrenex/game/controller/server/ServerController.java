/*
 * Drives a game on the server side. update switches running on or off as seats fill or empty, and
 * the first start enters the session. applyMove accepts moves only in the MOVE stage, records each
 * one in the player's history and then runs stage transitions. The game's target stage steers
 * those transitions: finishStages ends stages up to the target, advanceStage bumps the counter of
 * the stage it re-enters, and enterStage starts child stages until a handler sets a target.
 */
package org.fenrenex.game.controller.server;

import org.fenrenex.game.GameInstance;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.Counters;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageCounterImpl;
import org.fenrenex.game.lifecycle.StageTransition;
import org.fenrenex.game.lifecycle.Transition;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.model.ModelState;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.OptionValue;
import org.fenrenex.game.table.SeatTable;
import org.fenrenex.util.RandomGenerator;

/**
 * Controller on server side. It validates and records the moves of the players and drives the stage transitions of
 * the game model.
 *
 * @param <G> The game type
 * @param <M> The game model class
 */
public class ServerController<G extends GameInstance<M>, M extends GameModel<?, ?, ?>> implements ServerListener
{

    /**
     * Installs fresh stage counters, which advanceStage increments, and gives the public model and
     * each player model its own generator, seeded per seat index.
     */
    public static void seedGame(GameModel<?, ?, ?> model, GameSeed gameSeed)
    {
        model.getModelState().setCounters(new StageCounterImpl());
        model.getPublicModel().setRandom(new RandomGenerator(gameSeed.getGameSeed()));
        final int playerCount = model.getPlayerCount();
        for (int i = 0; i < playerCount; i++)
        {
            model.getPlayerModel(i).setRandom(new RandomGenerator(gameSeed.getPlayerSeed(i)));
        }
    }

    private final G game;

    private final M model;

    private final int playerCount;

    public ServerController(G game)
    {
        this.game = game;
        this.model = game.getModel();
        this.playerCount = model.getPlayerCount();
    }

    public G getGame()
    {
        return game;
    }

    public M getModel()
    {
        return model;
    }

    public int getPlayerCount()
    {
        return playerCount;
    }

    @Override
    public int findSeat(PlayerInfo playerInfo, OptionValue optionValue)
    {
        return game.findSeat(playerInfo, optionValue);
    }

    @Override
    public void update()
    {
        final ModelState modelState = model.getModelState();

        // A pending TURN is advanced before the seat check, which bumps the turn count and
        // re-enters the turn.
        if (model.getCurrentStage() == Stage.TURN)
        {
            advanceStage();
        }

        if (modelState.isRunning())
        {
            if (!allSeated())
                stopRunning(modelState);
        }
        else
        {
            if (allSeated())
                startRunning(modelState);
        }
        afterUpdate();
    }

    protected void startRunning(ModelState modelState)
    {
        modelState.setRunning(true);
        modelState.getTimer().start();

        // Only the first start, from NONE, enters SESSION; resuming after a stop keeps the current
        // stage and counters. If a START handler set a target while entering, runStages processes
        // it at once.
        if (modelState.getStage() == Stage.NONE)
        {
            modelState.setStage(Stage.SESSION);
            enterStage();
            if (model.getTargetStage() != Stage.DONE)
                runStages();
        }
    }

    protected void stopRunning(ModelState modelState)
    {
        modelState.setRunning(false);
        modelState.getTimer().stop();
    }

    private boolean allSeated()
    {
        SeatTable seatStatus = model.getModelState().getSeatTable();

        for (int i = 0; i < playerCount; i++)
        {
            if (seatStatus.getPlayer(i) == null)
                return false;
        }
        return true;
    }

    protected void recordMove(PlayerMove move)
    {
        model.getPlayerModel(move.getPlayerIndex()).getMoveHistory().add(move);
    }

    @Override
    public MoveResult applyMove(int seat, Move move)
    {
        if (model.getCurrentStage() != Stage.MOVE)
            throw new IllegalStateException("Stage: " + model.getCurrentStage());

        // A move failing this check never reaches the game, but it is still recorded below with
        // its failing result.
        MoveResult moveResult = move.validate(seat, game.getGameState());
        if (moveResult.isSuccessful())
        {
            moveResult = game.applyMove(seat, move);
        }
        else
            reportFailure(seat, move, moveResult);

        recordMove(new PlayerMove(seat, move, moveResult));
        // Runs after every move, accepted or not, so each move ends the MOVE stage plus whatever
        // outer stages the game requested.
        runStages();
        return moveResult;
    }

    protected void reportFailure(int seat, Move move, MoveResult moveResult)
    {
        System.err.println("warning, move " + move + " failed: " + moveResult.toString() + ", model: " + model);
    }

    /**
     * Ends the current stage and any outer stage the game asked for, then re-enters it, until
     * handlers stop requesting a target. Reaching SESSION skips the advance, and the loop ends
     * because finishStages has reset the target.
     */
    public void runStages()
    {
        do
        {
            // For example, if the game asked for ROUND while in MOVE, END fires for MOVE, TURN and
            // ROUND in turn, then advanceStage counts the next round and enters it again.
            finishStages();
            if (model.getCurrentStage() != Stage.SESSION)
            {
                advanceStage();
                afterUpdate();
            }
        }
        while (model.getTargetStage() != Stage.DONE);
    }

    protected void advanceStage()
    {
        ModelState modelState = getModel().getModelState();
        Counters stageCounter = modelState.getCounters();
        // The finished stage's counter goes up by one and each inner counter drops to zero: with
        // round 3, turn 5, move 2, advancing ROUND gives round 4, turn 0, move 0. Other stages,
        // SESSION included, throw, which is why runStages skips the advance at SESSION.
        switch (modelState.getStage())
        {
            case MATCH:
                stageCounter.setMatchCount(stageCounter.getMatchCount() + 1);
                stageCounter.setGameCount(0);
                stageCounter.setRoundCount(0);
                stageCounter.setTurnCount(0);
                stageCounter.setMoveCount(0);
                break;
            case GAME:
                stageCounter.setGameCount(stageCounter.getGameCount() + 1);
                stageCounter.setRoundCount(0);
                stageCounter.setTurnCount(0);
                stageCounter.setMoveCount(0);
                break;
            case ROUND:
                stageCounter.setRoundCount(stageCounter.getRoundCount() + 1);
                stageCounter.setTurnCount(0);
                stageCounter.setMoveCount(0);
                break;
            case TURN:
                stageCounter.setTurnCount(stageCounter.getTurnCount() + 1);
                stageCounter.setMoveCount(0);
                break;
            case MOVE:
                stageCounter.setMoveCount(stageCounter.getMoveCount() + 1);
                break;
            default:
                throw new RuntimeException("Illegal 'next' " + modelState.getStage());
        }
        enterStage();
    }

    protected void finishStages()
    {
        fireTransition(Transition.END);
        Stage requestedStage = game.getTargetStage();
        ModelState modelState = model.getModelState();
        Stage stage = modelState.getStage();
        // Keeps climbing while the target orders before the current stage, firing END for each
        // parent. Handlers may change the target, so it is re-read after each END.
        while (requestedStage.compareTo(stage) < 0)
        {
            stage = stage.getParent();
            modelState.setStage(stage);
            fireTransition(Transition.END);
            requestedStage = game.getTargetStage();
        }
        // Clears the target so the next request starts fresh.
        game.finishStage();
    }

    protected void enterStage()
    {
        ModelState modelState = model.getModelState();
        Stage stage = modelState.getStage();
        // START fires first for the current stage, then for each child in turn. The loop stops at
        // the bottom, or as soon as a START handler sets a target, leaving runStages to unwind to
        // it.
        while (true)
        {
            modelState.setStage(stage);
            fireTransition(Transition.START);
            stage = stage.getChild();
            if (stage == Stage.DONE || model.getTargetStage() != Stage.DONE)
                break;
        }
    }

    private void fireTransition(Transition transition)
    {
        ModelState modelState = model.getModelState();
        Stage stage = model.getCurrentStage();

        // Listeners are notified before the turn-state resets and endGame below, so END handlers
        // still see the finished stage's state.
        modelState.getStageListener().onTransition(StageTransition.of(stage, transition));

        if (transition == Transition.END)
        {
            if (stage == Stage.MOVE)
            {
                for (int i = 0; i < playerCount; i++)
                    model.getPlayerModel(i).getTurnState().reset();
            }

            if (stage == Stage.GAME)
                model.endGame();
        }
    }

    protected void afterUpdate()
    {
    }

    @Override
    public void start()
    {
        // Only records a SESSION request; stages are entered in startRunning once every seat is
        // filled.
        game.startSession();
    }

    @Override
    public void dispose()
    {
        game.dispose();
    }

}
