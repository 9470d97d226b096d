package org.fenrenex.android.games.gofish;

import java.util.EnumSet;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardView;
import org.fenrenex.android.gofish.core.R;
import org.fenrenex.android.option.OptionStore;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.PlayerController;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.controller.GoFishView;
import org.fenrenex.games.card.gofish.move.GuessResult;
import org.fenrenex.util.Settings;

/**
 * The Go Fish table of the person at seat 0: it shows the model, animates each move, and turns the
 * person's drags and suit picks into guesses.
 */
public class GoFishController extends CardView<GoFishTable> implements GoFishView, PlayerController,
        GoFishTable.TableListener, GuessSuitDialog.GuessListener {

    /**
     * Read for whose turn it is, hands, books, stock size and the result of the last move.
     */
    private final GoFishModel model;

    private final GuessSuitDialog guessSuitDialog;

    private final GuessSingleDialog guessSingleDialog;

    /**
     * Seat names by index, filled by setPlayer for seats 0 to 2.
     */
    private final String[] names = new String[3];

    private GuessListener guessListener;

    /**
     * Whether seat 0 may drag cards now; isValidMove and the animation chain's last step both
     * check it.
     */
    private boolean guessEnabled;

    /**
     * The last question asked of seat 0, shown again when the "?" card is tapped.
     */
    private Runnable lastQuestion;

    public GoFishController(FenreNexActivity activity, OptionStore options, Settings settings, GoFishModel model) {
        // The table is made here and becomes the controller's view, so getTable is only getView
        // typed as the table.
        super(activity, activity.getGameContext(), new GoFishTable(activity, settings));
        this.model = model;
        getTable().setTableListener(this);
        guessSuitDialog = new GuessSuitDialog(activity, getTable().getImages(), this);
        guessSingleDialog = new GuessSingleDialog(activity, getTable().getImages());
    }

    public GoFishTable getTable() {
        return getView();
    }

    @Override
    public void setBookCount(int playerIndex, int count) {
        // A zero count leaves the table unchanged.
        if (count > 0) {
            getTable().setBookCount(playerIndex, count);
        }
    }

    /**
     * The books show as their count; the table moves their cards to the discard as they are laid.
     */
    @Override
    public void setBookFaces(int playerIndex, EnumSet<Face> faceBooks) {
    }

    @Override
    public void setHand(int playerIndex, Cards cards) {
        getTable().setHandCards(playerIndex, cards);
    }

    @Override
    public void setPlayer(int playerIndex, PlayerInfo playerInfo) {
        names[playerIndex] = playerInfo.getName();
        resetPlayer(playerIndex);
    }

    @Override
    public void setDiscard(Cards discard) {
        // Only the top card shows, which is the last in the list, or nothing when the discard is
        // empty.
        getTable().showDiscard(discard.isEmpty() ? null : discard.get(discard.size() - 1));
    }

    @Override
    public void setGuessListener(GuessListener guessListener) {
        this.guessListener = guessListener;
    }

    @Override
    public void setGuessEnabled(boolean guessEnabled) {
        this.guessEnabled = guessEnabled;
        // Turning on enables dragging across the table, while turning off stops dragging only in
        // hand 0.
        if (guessEnabled) {
            getTable().enableHandDragging();
        } else {
            getTable().getHand(0).disableDragging();
        }
    }

    /**
     * Shows the player's name again in place of the book count.
     */
    @Override
    public void resetPlayer(int playerIndex) {
        // The last argument highlights the label of the seat whose turn it is.
        getTable().setHandLabel(playerIndex, names[playerIndex], playerIndex == model.getCurrentPlayer());
    }

    @Override
    public void setDeckSize(int size) {
        getTable().updateStock(size);
    }

    @Override
    public void showWaitForOpponent() {
        // Both prompts go through showGuessPrompt, which enables guessing only when seat 0 is to
        // move.
        showGuessPrompt();
    }

    @Override
    public void showGuessPrompt() {
        setGuessEnabled(model.getCurrentPlayer() == 0);
    }

    @Override
    public void showTurn(int playerIndex) {
        selectHand(playerIndex);
    }

    @Override
    public MoveResult onGuessSingle(int player, int target, Card card) {
        // The result is not worked out here but read from the model's last move, so the model must
        // already hold this guess.
        GuessResult result = (GuessResult) model.getLastMove().getResult();
        getTable().dealCard(player, card, target, answer(player, target, card, result));
        return result;
    }

    @Override
    public MoveResult onGuessAll(int player, int target, Face face) {
        GuessResult result = (GuessResult) model.getLastMove().getResult();
        getTable().dealFace(player, face, target, answer(player, target, null, result));
        return result;
    }

    /**
     * Animates the answer to an ask, then the books laid and the card drawn by the next player;
     * a single card asked of seat 0 shows the question.
     */
    private Runnable answer(final int player, final int target, final Card card, final GuessResult result) {
        // Read once, before any animation runs, so every step of the chain uses the same count.
        final int stockCount = model.getStockCount();
        final boolean drawn = result.getNewPlayerCard() != null;
        // cards the animations brought into hand 0 become draggable when seat 0 is to move
        final Runnable ready = new Runnable() {
            @Override
            public void run() {
                if (guessEnabled) {
                    showGuessPrompt();
                }
            }
        };
        final Runnable draw = new Runnable() {
            @Override
            public void run() {
                if (drawn) {
                    // The card goes to whoever is current when this step runs, not when the chain
                    // was built.
                    getTable().takeCard(model.getCurrentPlayer(), result.getNewPlayerCard(), stockCount, ready);
                } else {
                    ready.run();
                }
            }
        };
        final Runnable books = new Runnable() {
            @Override
            public void run() {
                if (result.getBooks().isEmpty()) {
                    draw.run();
                } else {
                    // The book total passed is the player's count in the model as it now stands.
                    getTable().moveBooks(player, result.getBooks(), model.getBooks(player).size(), draw);
                }
            }
        };
        // Only a single card asked of seat 0 sets the question; it stays set for later taps on the
        // stock.
        if (card != null && target == 0) {
            // Adds back this move's draws to the stock count. For example, stock 0, one card drawn
            // and no go fish gives 0 + 1 + 0 = 1, so moreCards is true.
            final boolean moreCards = stockCount + (drawn ? 1 : 0) + (result.isGoFish() ? result.getNewCards().size() : 0) > 0;
            lastQuestion = new Runnable() {
                @Override
                public void run() {
                    guessSingleDialog.showQuestion(names[player], card,
                            getTable().getResources().getString(R.string.guessSingleQuestion), result.isGoFish(), moreCards);
                }
            };
            // With the hint setting off, the question shows only when the stock is tapped.
            if (guessSingleDialog.getShowHint()) {
                lastQuestion.run();
            }
        }
        // The returned step starts the chain: cards change hands, then books are laid, then the
        // draw, then ready.
        return new Runnable() {
            @Override
            public void run() {
                if (result.isGoFish()) {
                    // A go fish may take no card, and takeCard then gets null.
                    Card taken = result.getNewCards().isEmpty() ? null : result.getNewCards().get(0);
                    getTable().takeCard(player, taken, stockCount + (drawn ? 1 : 0), books);
                } else {
                    // On a hit, the cards asked for move from the target's hand to the asker's.
                    getTable().moveCards(target, result.getNewCards(), player, books);
                }
            }
        };
    }

    @Override
    public void onStockTapped() {
        if (lastQuestion != null) {
            lastQuestion.run();
        }
    }

    /**
     * slot is the card's place in hand 0, target the hand it was dragged to.
     */
    @Override
    public boolean isValidMove(int slot, int target) {
        // Drops are refused outside seat 0's turn or while guessing is off.
        if (!guessEnabled || model.getCurrentPlayer() != 0) {
            return false;
        }
        Card card = getTable().getHand(0).getCards().get(slot);
        if (model.getVariant().isAskAll()) {
            // In the ask-all variant the face alone is the guess, and the listener's answer
            // decides the drop.
            return guessListener.onGuessFace(target, card.getFace());
        }
        // The suits seat 0 already holds of that face are collected from the model's hand and
        // passed to the suit dialog.
        EnumSet<Suit> held = EnumSet.noneOf(Suit.class);
        for (Card own : model.getHand(0).filterFace(card.getFace())) {
            held.add(own.getSuit());
        }
        guessSuitDialog.setGuess(card.getFace(), held, target, names[target]);
        // The overlay marks the pending ask until onGuess or onGuessCancelled clears it.
        getTable().setOverlay(new HandOverlay(this, target, card, slot));
        guessSuitDialog.show();
        // The drop is accepted while the suit dialog is open; the guess itself waits for the
        // dialog.
        return true;
    }

    @Override
    public void onGuess(int target, Card card) {
        getTable().setOverlay(null);
        // If the listener refuses the card, dragging is enabled again so seat 0 can try another.
        if (!guessListener.onGuessCard(target, card)) {
            getTable().enableHandDragging();
        }
    }

    @Override
    public void onGuessCancelled() {
        getTable().setOverlay(null);
        getTable().enableHandDragging();
    }

    @Override
    public void dispose() {
        // Both dialogs are closed and the overlay and listener are cleared, so no callback reaches
        // a disposed controller.
        guessSuitDialog.dismiss();
        guessSingleDialog.dismiss();
        getTable().setOverlay(null);
        getTable().setTableListener(null);
    }
}
