package org.fenrenex.core;

import org.fenrenex.android.option.OptionStore;
import org.fenrenex.game.model.GameModel;

/**
 * What an activity knows of the game it runs: the user's options and the model once there is one.
 */
public class GameContext {

    private final OptionStore options;

    private GameModel<?, ?, ?> model;

    public GameContext(OptionStore options) {
        this.options = options;
    }

    public OptionStore getOptions() {
        return options;
    }

    public GameModel<?, ?, ?> getModel() {
        return model;
    }

    public void setModel(GameModel<?, ?, ?> model) {
        this.model = model;
    }
}
