/*
 * Builds the Go Fish match for the person at seat 0. The game carries version 1.0, its variant
 * comes from the stored options, and its factory keeps its own settings in the "gofish"
 * preferences.
 */
package org.fenrenex.android.games.gofish;

import org.fenrenex.android.play.GamePlayActivity;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.games.card.gofish.GoFishGame;
import org.fenrenex.games.card.gofish.GoFishOptions;
import org.fenrenex.games.card.gofish.GoFishVariant;
import org.fenrenex.runner.GameRunner;
import org.fenrenex.util.Settings;
import org.fenrenex.util.SoftwareVersion;

/**
 * Starts the app: Go Fish against @Randy and @Fiona, in the variant the options hold.
 */
public class GoFishActivity extends GamePlayActivity {

    @Override
    protected GameRunner createRunner(PlayerInfo person) {
        GoFishGame game = new GoFishGame(new SoftwareVersion("1.0"));
        GoFishOptions options = new GoFishOptions();
        GoFishVariant defaultVariant = (GoFishVariant) game.getDefaultVariant();
        // The stored option is a variant name, and the game's default name is used when none is
        // stored; valueOf throws if the stored name matches no variant.
        options.setVariant(GoFishVariant.valueOf(getGameContext().getOptions().getVariant(defaultVariant.name())));
        Settings settings = new Settings(getSharedPreferences("gofish", MODE_PRIVATE));
        return new GameRunner(game, options, System.currentTimeMillis(), person, new GoFishGameFactory(this, settings));
    }
}
