/*
 * Applies Go Fish moves to a GoFishModel for three seats. dealCards builds a shuffled, possibly
 * trimmed deck and deals the hands. onGuessSingle and onGuessAll move cards or draw from the stock
 * and choose the next player; finishMove then lays down books, refills or skips an empty current
 * hand, and calls startGame when every hand and the stock are empty. The public card and stock
 * counts are set by hand after each change. scoreRound adds books to match scores and rotates the
 * starting seat, and applyMove logs each move with its result.
 */
package org.fenrenex.games.card.gofish;

import java.util.EnumSet;
import java.util.Iterator;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.GameBase;
import org.fenrenex.game.GameState;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.gofish.move.GoFishMoveVisitor;
import org.fenrenex.games.card.gofish.move.GuessResult;

/**
 * Applies Go Fish moves for exactly three seats. Legality is checked by GoFishMoveValidator, which
 * also serves as the game state.
 */
public class GoFishController extends GameBase<GoFishModel> implements GoFishMoveVisitor
{
    /**
     * Built over the same model the constructor receives, so its checks read the state this
     * controller changes.
     */
    private final GoFishMoveValidator validator;

    public GoFishController(GoFishModel model)
    {
        super(model);
        this.validator = new GoFishMoveValidator(model);
    }

    @Override
    public GameState getGameState()
    {
        return validator;
    }

    @Override
    protected void resetScores()
    {
        // Zeroes all three match scores and makes seat 0 the starting player of the new match.
        GoFishModel model = getModel();

        for (int i = 0; i < 3; i++)
        {
            model.setMatchScore(i, 0);
        }
        model.setStartingPlayer(0);
    }

    @Override
    protected void dealCards()
    {
        GoFishModel model = getModel();
        GoFishOptions options = (GoFishOptions) model.getOptions();

        // Each deal starts from the starting seat chosen by resetScores or by the previous
        // scoreRound.
        model.getMoveHistory().clear();

        model.setCurrentPlayer(model.getStartingPlayer());

        model.getDiscard().clear();

        // create and prepare deck
        Cards deck = model.getStock();

        deck.clear();
        deck.addAll(Cards.fullDeck());

        deck.shuffle(model.getRandom());

        // remove the faces that are not in play
        int n = 13 - options.getFaceCount();
        // With 8 faces in play, n is 13 - 8 = 5. Because isDealtFromTop returns false, the first
        // five Face constants are stripped from the deck; with 13 faces, n is 0 and nothing is
        // removed.
        for (int i = 0; i < n; i++)
        {
            Face face = options.isDealtFromTop() ? (deck.cardAt(0).getFace()) : Face.values()[i];

            Iterator<Card> iterator = deck.iterator();

            while (iterator.hasNext())
            {
                Card c = iterator.next();
                if (c.getFace() == face)
                {
                    iterator.remove();
                }
            }
        }

        int handSize = 8;

        for (int i = 0; i < 3; i++)
        {
            Cards cards = model.getHand(i);

            cards.clear();

            for (int c = 0; c < handSize; c++)
            {
                cards.addCard(deck.pop());
            }

            model.setCardCount(i, cards.size());

            model.getBooks(i).clear();

            // Books found in a fresh deal are laid down at once, which can empty a hand: eight
            // cards forming two complete faces leave zero.
            collectBooks(i);
        }

        // A hand emptied by the initial books draws one card from the stock, so it does not start
        // the game empty.
        for (int i = 0; i < 3; i++)
        {
            if (model.getCardCount(i) == 0)
            {
                Cards cards = model.getHand(i);

                cards.addCard(deck.pop());
                model.setCardCount(i, cards.size());
            }
        }

        model.setStockCount(deck.size());
    }

    @Override
    protected void scoreRound()
    {
        GoFishModel model = getModel();
        GoFishVariant variant = model.getVariant();

        for (int p = 0; p < 3; p++)
        {
            int score = model.getMatchScore(p) + model.getBooks(p).size();
            model.setMatchScore(p, score);

            // Thresholds come from WINNING_SCORES by variant ordinal, so ASK_ALL needs 30.
            if (score >= GoFishMoveValidator.WINNING_SCORES[variant.ordinal()])
            {
                startMatch();
            }
        }

        // The starting seat moves one place each round and wraps, so seat 2 is followed by seat 0.
        model.setStartingPlayer((model.getStartingPlayer() + 1) % 3);
    }

    // the player that is neither player nor target
    private int pickOpponent(int player, int target)
    {
        // For example, player 1 asking seat 2 yields 0, and player 2 asking seat 1 also yields 0.
        // The result only means something when player and target differ.
        int n = 2;
        if (player == 0)
        {
            n = target == 1 ? 2 : 1;
        }
        else if (player == 1)
        {
            n = target == 2 ? 0 : 2;
        }
        else
        {
            n = target == 0 ? 1 : 0;
        }

        return n;
    }

    @Override
    public MoveResult onGuessSingle(int player, int target, Card card)
    {
        Cards taken = new Cards();

        GoFishModel model = getModel();
        Cards targetCards = model.getHand(target);
        Cards playerCards = model.getHand(player);
        Cards stock = model.getStock();

        boolean goFish;

        // Succeeds only if the target holds this exact card, and at most that one card changes
        // hands.
        if (targetCards.remove(card))
        {
            goFish = false;

            playerCards.add(card);
            taken.add(card);

            model.setCardCount(player, playerCards.size());
            model.setCardCount(target, targetCards.size());

            // The turn passes to the target only when the target has just given away its last
            // card, the third seat is also empty and the stock still has cards. Otherwise the
            // current player is left unchanged.
            if (!stock.isEmpty() && targetCards.isEmpty())
            {

                if (model.getHand(pickOpponent(player, target)).isEmpty())
                {
                    model.setCurrentPlayer(target);
                    goFish = false;
                }
            }

        }
        else
        {
            // A miss passes the turn to the target. If the stock has cards, the asker first draws
            // one, and that card is returned in taken.
            goFish = true;
            if (stock.isEmpty())
            {
                model.setCurrentPlayer(target);

            }
            else
            {
                Card newCard = stock.pop();
                model.setStockCount(model.getStock().size());

                model.setCurrentPlayer(target);

                playerCards.add(newCard);
                taken.add(newCard);

                model.setCardCount(player, playerCards.size());
            }

        }

        return finishMove(player, goFish, taken);
    }

    /**
     * Lays down books for the mover, then either calls startGame when the stock and all three
     * counts are empty, or makes the current player able to move. An empty hand draws one card if
     * the stock has any; otherwise the turn moves on one seat, for at most two seats, and a
     * current hand still empty after that throws. newCard in the result is only that refill card,
     * and it is null when no refill happened.
     */
    private MoveResult finishMove(int player, boolean goFish, Cards taken)
    {
        GoFishModel model = getModel();

        Card newCard = null;

        Cards stock = model.getStock();

        EnumSet<Face> books = collectBooks(player);

        if (stock.isEmpty() && model.getCardCount(0) == 0 && model.getCardCount(1) == 0
            && model.getCardCount(2) == 0)
        {
            startGame();
        }
        else
        {
            for (int attempt = 0; attempt < 2; attempt++)
            {
                int n = model.getCurrentPlayer();

                Cards current = model.getHand(n);
                if (current.isEmpty())
                {
                    if (stock.isEmpty())
                    {
                        if (!current.isEmpty())
                        {
                            break;
                        }

                        n++;

                        model.setCurrentPlayer(n % 3);

                    }
                    else
                    {
                        newCard = model.getStock().pop();
                        current.add(newCard);
                        model.setCardCount(n, current.size());
                        model.setStockCount(model.getStock().size());

                        break;
                    }
                }
                else
                {
                    break;
                }
            }

            if (model.getHand(model.getCurrentPlayer()).isEmpty())
            {
                throw new RuntimeException("current player has no cards!");
            }
        }

        return new GuessResult(goFish, taken, books, newCard);
    }

    @Override
    public MoveResult onGuessAll(int player, int target, Face face)
    {
        boolean goFish;

        GoFishModel model = getModel();
        Cards targetCards = model.getHand(target);
        Cards playerCards = model.getHand(player);
        Cards taken = new Cards();

        Cards stock = model.getStock();

        Cards newCards = targetCards.filterFace(face);

        if (newCards.isEmpty())
        {
            if (stock.isEmpty())
            {
                model.setCurrentPlayer(target);
                goFish = true;
            }
            else
            {
                Card newCard = model.getStock().pop();
                playerCards.add(newCard);
                taken.add(newCard);

                model.setCardCount(player, playerCards.size());
                model.setStockCount(model.getStock().size());

                // Drawing the asked face keeps the turn with the asker; any other face hands it to
                // the target.
                if (!newCard.getFace().equals(face))
                {
                    model.setCurrentPlayer(target);
                }
                // goFish is true after any draw, even when the drawn face matches and the
                // current player stays.
                goFish = true;
            }
        }
        else
        {
            playerCards.addAll(newCards);
            targetCards.removeAll(newCards);

            model.setCardCount(player, playerCards.size());
            model.setCardCount(target, targetCards.size());

            taken.addAll(newCards);

            // Same rule as the single ask: the target takes the turn only if its hand is now
            // empty, the third seat is empty and the stock is not.
            if (!stock.isEmpty() && targetCards.isEmpty() && model.getHand(pickOpponent(player, target)).isEmpty())
            {
                model.setCurrentPlayer(target);
            }

            goFish = false;
        }

        return finishMove(player, goFish, taken);
    }

    /**
     * Removes every face held four times from the hand, adds it to the player's books and returns
     * only the faces found in this call. The card count is rewritten even when nothing is removed.
     */
    private EnumSet<Face> collectBooks(int player)
    {
        GoFishModel model = getModel();
        Cards cards = model.getHand(player);

        EnumSet<Face> newBooks = EnumSet.noneOf(Face.class);

        for (Face face : Face.values())
        {
            Cards book = cards.filterFace(face);
            if (book.size() == 4)
            {
                cards.removeAll(book);
                model.getBooks(player).add(face);

                newBooks.add(face);
            }
        }

        model.setCardCount(player, cards.size());
        return newBooks;
    }

    @Override
    public MoveResult applyMove(int player, Move move)
    {
        MoveResult result = super.applyMove(player, move);

        getModel().getMoveHistory().add(new PlayerMove(player, move, result));

        return result;
    }

}
