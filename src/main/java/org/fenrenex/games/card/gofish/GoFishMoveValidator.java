/*
 * Checks Go Fish moves against the model without changing it, and serves as the controller's game
 * state. Each visit method tests, in order: the variant, that the mover is the current player,
 * that the asked seat is in range and is not the mover, and that the mover holds the asked face.
 * It returns a MoveFailed with a message at the first failure and SUCCESS otherwise.
 */
package org.fenrenex.games.card.gofish;

import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.game.GameState;
import org.fenrenex.game.ai.MoveChecker;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.gofish.move.GoFishMoveVisitor;

public class GoFishMoveValidator implements MoveChecker, GameState,
    GoFishMoveVisitor
{
    /**
     * Indexed by GoFishVariant ordinal: 25 for ASK_SINGLE, 30 for ASK_ALL, 15 for
     * ASK_SINGLE_SHORT.
     */
    public static final int[] WINNING_SCORES =
    {25, 30, 15};

    private GoFishModel model;

    public GoFishMoveValidator(GoFishModel model)
    {
        this.model = model;
    }

    @Override
    public MoveResult onGuessSingle(int player, int fromPlayer,
        Card card)
    {
        if (!model.getVariant().isSingleAsk())
        {
            return new MoveFailed("wrong variant");
        }
        else if (player != model.getCurrentPlayer())
        {
            return new MoveFailed("illegal player: " + player + ", expected: "
                + model.getCurrentPlayer());
        }
        else if (fromPlayer < 0 || fromPlayer >= model.getPlayerCount()
            || fromPlayer == player)
        {
            return new MoveFailed("illegal from player: " + fromPlayer);
        }
        else if (model.getHand(player).filterFace(card.getFace()).isEmpty())
        {
            return new MoveFailed("you can only ask cards of a face you have");
        }
        else
        {
            return MoveResult.SUCCESS;
        }
    }

    @Override
    public MoveResult onGuessAll(int player, int fromPlayer,
        Face face)
    {
        if (!model.getVariant().isAskAll())
        {
            return new MoveFailed("wrong variant");
        }
        else if (player != model.getCurrentPlayer())
        {
            return new MoveFailed("illegal player: " + player);
        }
        else if (fromPlayer < 0 || fromPlayer >= model.getPlayerCount()
            || fromPlayer == player)
        {
            return new MoveFailed("illegal from player: " + fromPlayer);
        }
        else if (model.getHand(player).filterFace(face).isEmpty())
        {
            return new MoveFailed(
                "you can only ask a face of which you have cards");
        }
        else
        {
            return MoveResult.SUCCESS;
        }

    }

    @Override
    public void setModel(GameModel model)
    {
        this.model = (GoFishModel) model;
    }

}
