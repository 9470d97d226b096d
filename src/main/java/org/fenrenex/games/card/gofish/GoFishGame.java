/*
 * Describes the Go Fish game to the framework. It registers the gofish key, the options class and
 * the variants, lists the ratings to track for a variant, and supplies the game factory, the
 * client controller factory and two robot players.
 */
package org.fenrenex.games.card.gofish;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.ai.Strategy;
import org.fenrenex.game.ai.StrategyFactory;
import org.fenrenex.game.controller.client.GameControllerFactory;
import org.fenrenex.game.descriptor.GameDescriptor;
import org.fenrenex.game.rating.ExperienceRating;
import org.fenrenex.game.rating.GamesPlayedRating;
import org.fenrenex.game.rating.GamesWonRating;
import org.fenrenex.game.rating.HighScoreRating;
import org.fenrenex.game.rating.MatchesWonRating;
import org.fenrenex.game.rating.PointsRating;
import org.fenrenex.game.rating.RatingDescriptor;
import org.fenrenex.game.robot.RobotRegistry;
import org.fenrenex.games.card.gofish.ai.MemoryStrategy;
import org.fenrenex.games.card.gofish.ai.RandomStrategy;
import org.fenrenex.games.card.gofish.controller.GoFishControllerFactory;
import org.fenrenex.util.SoftwareVersion;

public class GoFishGame extends GameDescriptor
{

    public GoFishGame(SoftwareVersion version)
    {
        super("gofish", version, GoFishOptions.class, GoFishVariant.ASK_ALL,
            GoFishVariant.ASK_ALL, GoFishVariant.ASK_SINGLE_SHORT,
            GoFishVariant.ASK_SINGLE);
    }

    @Override
    public List<RatingDescriptor> getRatings(GameVariant variant,
        boolean extraRatings)
    {
        // Four ratings are always listed, and two more are added only when extraRatings is true.
        final List<RatingDescriptor> list = new ArrayList<RatingDescriptor>();
        list.add(new GamesPlayedRating(variant,
            3));
        list.add(new PointsRating(variant,
            1,
            200,
            10));
        list.add(new GamesWonRating(variant,
            4));
        list.add(new MatchesWonRating(variant,
            5));
        if (extraRatings)
        {
            list.add(new ExperienceRating(variant,
                6,
                1000,
                10));
            list.add(new HighScoreRating(variant,
                7,
                100,
                10));
        }
        return list;
    }

    @Override
    public GameFactory<?, ?> createFactory()
    {
        return new GoFishFactory();
    }

    @Override
    public GameControllerFactory createControllerFactory()
    {
        return new GoFishControllerFactory();
    }

    @Override
    public RobotRegistry<?> createAiPlayers()
    {
        // Registers two robots: @Randy uses RandomStrategy and @Fiona uses MemoryStrategy, each
        // built for the model and seat index it is given. The two registrations differ only in
        // their final boolean flag.
        final RobotRegistry<GoFishModel> registry =
            new RobotRegistry<GoFishModel>();

        registry.register("@Randy", null,
            new StrategyFactory<GoFishModel>()
            {
                @Override
                public Strategy createStrategy(
                    GoFishModel model, int playerIndex,
                    PlayerInfo playerInfo)
                {
                    // playerInfo is not used; the strategy depends only on the model and the seat.
                    return new RandomStrategy(model,
                        playerIndex);
                }
            }, false);

        registry.register("@Fiona", null,
            new StrategyFactory<GoFishModel>()
            {
                @Override
                public Strategy createStrategy(
                    GoFishModel model, int playerIndex,
                    PlayerInfo playerInfo)
                {
                    return new MemoryStrategy(model,
                        playerIndex);
                }
            }, true);

        return registry;
    }
}
