package org.fenrenex.android.activity;

import android.app.Activity;
import android.widget.Toast;

import org.fenrenex.android.R;
import org.fenrenex.android.ViewController;
import org.fenrenex.android.option.OptionStore;
import org.fenrenex.core.GameContext;
import org.fenrenex.util.Settings;

/**
 * The framework's base activity: it owns the game context, shows the current controller's view and
 * gives hints.
 */
public class FenreNexActivity extends Activity {

    /**
     * How many hints one activity gives.
     */
    private static final int HINTS = 3;

    private GameContext gameContext;

    private ViewController<?> controller;

    private int hintsGiven;

    /**
     * Made on first use, with options kept in the activity's preferences.
     */
    public GameContext getGameContext() {
        if (gameContext == null) {
            gameContext = new GameContext(
                    new OptionStore(new Settings(getSharedPreferences("g4a", MODE_PRIVATE))));
        }
        return gameContext;
    }

    public ViewController<?> getController() {
        return controller;
    }

    public void setController(ViewController<?> controller) {
        this.controller = controller;
        setContentView(controller.getView());
    }

    /**
     * Each activity gives HINTS hints: while some are left this answers true and uses one up.
     */
    public boolean isHintAvailable() {
        if (hintsGiven < HINTS) {
            hintsGiven++;
            return true;
        }
        return false;
    }

    /**
     * Tells the user that no hints are left.
     */
    public void showHintUnavailable() {
        Toast.makeText(this, R.string.g4a_noHintsLeft, Toast.LENGTH_SHORT).show();
    }
}
