/*
 * Builds the controller for the single local player: it reads the option store from the activity's
 * game context, creates a GoFishController over the model with those options and the given
 * settings, and registers it on the activity before returning it.
 */
package org.fenrenex.android.games.gofish;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.OptionStore;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.ControllerFactory;
import org.fenrenex.game.controller.PlayerController;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.util.Settings;

public class GoFishGameFactory implements ControllerFactory<GoFishModel> {

    private final FenreNexActivity activity;
    private final Settings preferences;

    public GoFishGameFactory(FenreNexActivity activity, Settings preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public PlayerController createController(GoFishModel model, int playerId, PlayerInfo playerInfo) {
        // Only seat 0 is expected here; with assertions disabled, other ids are not rejected and
        // still get a local controller.
        assert playerId == 0;
        OptionStore optionStore = activity.getGameContext().getOptions();
        GoFishController controller = new GoFishController(activity, optionStore, preferences, model);
        activity.setController(controller);
        return controller;
    }

}
