/*
 * Holds the three layers of a game and keeps the play state inside the public layer. The model
 * state, seat table, current stage, last move and stage listeners are all read through
 * publicModel.getModelState(). The target stage and option set live here instead. Subclasses add
 * the game and may override the empty endGame, startSync and endSync hooks.
 */
package org.fenrenex.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageListener;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.game.option.OptionSet;
import org.fenrenex.game.table.SeatTable;
import org.fenrenex.util.RandomGenerator;

/**
 * A model made of a hidden, a public and one private layer per seat, with the options it is
 * played with.
 */
public abstract class GameModelImpl<H extends HiddenModelImpl, P extends PublicModelImpl, Q extends PrivateModelImpl>
    implements GameModel<H, P, Q>, Serializable
{
    private static final long serialVersionUID = 1L;

    private H hiddenModel;

    private P publicModel;

    private Q[] playerModels;

    private OptionSet options;

    /**
     * DONE means the game asks for no stage until something sets another target.
     */
    private Stage targetStage = Stage.DONE;

    /**
     * Kept apart from the model state's last move; addMove there does not append to this list.
     */
    private final List<PlayerMove> moveHistory = new ArrayList<PlayerMove>();

    public GameModelImpl(H hiddenModel, P publicModel, Q[] playerModels)
    {
        this.hiddenModel = hiddenModel;
        this.publicModel = publicModel;
        this.playerModels = playerModels;
        // The seat table is sized from the per-seat array, so three private models give three
        // seats.
        publicModel.getModelState().setSeatTable(new SeatTable(playerModels.length));
    }

    /** for serializable */
    public GameModelImpl()
    {
    }

    @Override
    public ModelState getModelState()
    {
        return publicModel.getModelState();
    }

    @Override
    public int getPlayerCount()
    {
        return playerModels.length;
    }

    @Override
    public Stage getTargetStage()
    {
        return targetStage;
    }

    @Override
    public void setTargetStage(Stage stage)
    {
        targetStage = stage;
    }

    @Override
    public Stage getCurrentStage()
    {
        // Reads the model state's stage, which may differ from targetStage.
        return getModelState().getStage();
    }

    public H getHiddenModel()
    {
        return hiddenModel;
    }

    @Override
    public P getPublicModel()
    {
        return publicModel;
    }

    @Override
    public Q getPlayerModel(int seat)
    {
        // A seat outside 0 to getPlayerCount() - 1 throws ArrayIndexOutOfBoundsException.
        return playerModels[seat];
    }

    public OptionSet getOptions()
    {
        return options;
    }

    public void setOptions(OptionSet options)
    {
        this.options = options;
    }

    /**
     * The random source of the shared, public model.
     */
    public RandomGenerator getRandom()
    {
        return publicModel.getRandom();
    }

    /**
     * The moves the game keeps for its players to read.
     */
    public List<PlayerMove> getMoveHistory()
    {
        // Returns the live list, so callers change the model's history directly.
        return moveHistory;
    }

    /**
     * The last move applied.
     */
    public PlayerMove getLastMove()
    {
        return getModelState().getLastMove();
    }

    @Override
    public void endGame()
    {
    }

    @Override
    public void startSync()
    {
    }

    @Override
    public void endSync()
    {
    }

    @Override
    public Collection<StageListener> getLifecycleListeners()
    {
        return getModelState().getListeners();
    }
}
