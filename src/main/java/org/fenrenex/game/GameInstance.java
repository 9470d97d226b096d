/*
 * Contract a game offers its controller: seat lookup, current game state, move application, model
 * access, stage requests read back through getTargetStage, and completion, on top of the inherited
 * Lifecycle methods.
 */
package org.fenrenex.game;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.option.OptionValue;
import org.fenrenex.util.Lifecycle;

public interface GameInstance<M extends GameModel<?, ?, ?>> extends Lifecycle
{

    int findSeat(PlayerInfo playerInfo, OptionValue optionValue);

    GameState getGameState();

    MoveResult applyMove(int seat, Move move);

    M getModel();

    void startSession();

    void finishStage();

    /**
     * Returns the stage requested by the game.
     */
    Stage getTargetStage();

    boolean isCompleted();

}
