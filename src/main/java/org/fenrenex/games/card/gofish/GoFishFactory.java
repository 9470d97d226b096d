/*
 * Builds Go Fish models and controllers and picks the rating table for a stage. newModel splits
 * the state into one hidden model, one public model and three private player models, all built
 * from the same options.
 */
package org.fenrenex.games.card.gofish;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.option.OptionSet;
import org.fenrenex.game.rating.RatingTable;
import org.fenrenex.games.card.gofish.rating.GameResultFactory;
import org.fenrenex.games.card.gofish.rating.MatchResultFactory;

public class GoFishFactory implements GameFactory<GoFishController, GoFishModel>
{
    @Override
    public GoFishController create(GoFishModel model)
    {
        return newController(model);
    }
    
    @Override
    public GoFishModel createModel(OptionSet options)
    {
        return newModel(options);
    }

    public GoFishController newController(GoFishModel model)
    {
        return new GoFishController(model);
    }

    public GoFishModel newModel(OptionSet options)
    {
        // Throws ClassCastException when the option set is not a GoFishOptions.
        GoFishOptions goFishOptions = (GoFishOptions) options;

        GoFishHiddenModel hiddenModel = new GoFishHiddenModel(goFishOptions);
        GoFishPublicModel publicModel = new GoFishPublicModel(goFishOptions);

        GoFishPrivateModel[] playerModels =
            new GoFishPrivateModel[3];

        for (int i = 0; i < 3; i++)
        {
            playerModels[i] =
                new GoFishPrivateModel(goFishOptions);
        }

        GoFishModel model =
            new GoFishModel(hiddenModel, publicModel,
                playerModels);
        // Setting options is needed because GoFishModel.getVariant casts getOptions to
        // GoFishOptions.
        model.setOptions(goFishOptions);

        return model;
    }

    @Override
    public RatingTable<GoFishModel> ratings(Stage stage)
    {
        switch (stage)
        {
            case GAME:
                return new GameResultFactory();
            case MATCH:
                return new MatchResultFactory();
            // Any stage other than GAME or MATCH has no rating table and yields null.
            default:
                return null;
        }

    }
}
