package org.fenrenex.game.model;

import java.util.Collection;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.lifecycle.StageListener;

/**
 * The state of one game in three layers: hidden (server only), public (seen by all) and one
 * private layer per seat.
 *
 * @param <H> The hidden model
 * @param <P> The public model
 * @param <Q> The private model of a seat
 */
public interface GameModel<H extends HiddenModelImpl, P extends PublicModelImpl, Q extends PrivateModelImpl>
{

    ModelState getModelState();

    int getPlayerCount();

    /**
     * The stage the game asks for; DONE when it asks for none.
     */
    Stage getTargetStage();

    void setTargetStage(Stage stage);

    /**
     * The stage play is in.
     */
    Stage getCurrentStage();

    P getPublicModel();

    Q getPlayerModel(int seat);

    boolean isCurrentPlayer(int seat);

    /**
     * Called when a game has ended.
     */
    void endGame();

    /**
     * A wait for the players to go on starts.
     */
    void startSync();

    /**
     * The wait for the players has ended.
     */
    void endSync();

    /**
     * The listeners of the model's stage transitions, in the order they are told.
     */
    Collection<StageListener> getLifecycleListeners();
}
