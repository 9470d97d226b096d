/*
 * Connects a client controller, its GoFishModel and a GoFishView for one Go Fish table. The
 * constructor registers listeners that turn guesses from the view into GuessSingle or GuessAll
 * moves, and lifecycle events into view updates. It then syncs the view once if a game is already
 * under way. Listener registrations are held in a Collector so dispose can release them before the
 * view and client controller.
 */
package org.fenrenex.games.card.gofish.controller;

import java.util.EnumSet;

import org.fenrenex.event.Collector;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.GameController;
import org.fenrenex.game.controller.client.ClientController;
import org.fenrenex.game.controller.client.PlayerInfoListener;
import org.fenrenex.game.lifecycle.LifecycleLogger;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.GoFishMoveValidator;
import org.fenrenex.games.card.gofish.move.GuessAll;
import org.fenrenex.games.card.gofish.move.GuessSingle;

public class GoFishController implements GameController {
	private final PlayerInfoListener playerInfoListener;

	private final GoFishMoveValidator gameState;

	private final ClientController controller;

	private final Collector subscriptions;

	public GoFishController(ClientController controller) {
		this.controller = controller;
		// Forwards player info changes straight to the view; it is kept in a field so dispose can
		// release it.
		playerInfoListener = new PlayerInfoListener(controller) {
			@Override
			public void playerInfoChanged(int playerIndex, PlayerInfo playerInfo) {
				getView().setPlayer(playerIndex, playerInfo);
			}
		};

		gameState = new GoFishMoveValidator(getModel());

		subscriptions = new Collector();

		installPlayListener(controller);
		installGuessListener(controller);
		installStageListener(controller);

		initialize();

		controller.getModel().getLifecycleListeners().add(new LifecycleLogger("GoFish Lifecycle"));
	}

	@Override
    public ClientController getClientController() {
		return controller;
	}

	public GoFishView getView() {
		return (GoFishView) controller.getView();
	}

	GoFishModel getModel() {
		return (GoFishModel) controller.getModel();
	}

	private void installPlayListener(ClientController controller) {
		subscriptions
				.add(controller.addListener(new org.fenrenex.game.lifecycle.PlayListener() {
					@Override
					public void onMoveRequested() {
						final GoFishView view = getView();
						final GoFishModel model = getModel();

						if (model.getVariant().isAskAll()) {
							view.showGuessPrompt();
						} else {
							view.showGuessPrompt();
						}
					}

					@Override
					public void onMoveExecuted(PlayerMove m) {
						// A failed move only logs a warning; no state is changed here.
						if (!m.isSuccess()) {
							System.err.println("Warning, move failed: " + m);
						}
					}

					@Override
					public void onPlaySuspended() {
						throw new RuntimeException("play suspended?");
					}
				}));
	}

	private void installGuessListener(final ClientController controller) {
		final GoFishView.GuessListener guessListener = new GoFishView.GuessListener() {
			@Override
			public boolean onGuessCard(int targetPlayer, Card guess) {
				boolean result = false;

				// Returns true only when the client controller allowed the move and it was sent,
				// so the view can tell a refused guess apart.
				if (controller.isMoveAllowed()) {
					controller.executeMove(new GuessSingle(targetPlayer, guess));

					result = true;
				}

				return result;
			}

			@Override
			public boolean onGuessFace(int targetPlayer, Face guess) {
				boolean result = false;

				if (controller.isMoveAllowed()) {
					controller.executeMove(new GuessAll(targetPlayer, guess));

					result = true;
				}

				return result;
			}

			@Override
			public void onPass() {
				// A pass is forwarded without checking isMoveAllowed.
				controller.pass();
			}
		};

		getView().setGuessListener(guessListener);
	}

	private void installStageListener(ClientController controller) {
		subscriptions.add(controller
				.addListener(new org.fenrenex.game.lifecycle.LifecycleBase() {
					@Override
					protected void onStateChanged() {
						GoFishController.this.updateView();
					}

					@Override
					protected void onPlayEnded() {
						disableGuessing();
					}

					@Override
					protected void onTurnChanged() {
						updateTurn();
					}

					@Override
					protected void onMoveApplied() {
						applyLastMove();
					}
				}));
	}

	/**
	 * Redraws the whole table from the model: deck size, discard, every hand and every player's
	 * books.
	 */
	void updateView() {
		final GoFishModel model = getModel();
		final GoFishView view = getView();

		// set the deck size
		view.setDeckSize(model.getStockCount());

		// card on discard pile
		view.setDiscard(model.getDiscard());

		// player hands, opponents' cards face down
		view.setHand(0, model.getHand(0));
		// Seats 1 and 2 get one Card.UNKNOWN per card they hold, so only seat 0's cards are shown
		// face up.
		for (int i = 1; i < 3; i++) {
			final Cards hand = new Cards();
			final int count = model.getCardCount(i);

			for (int j = 0; j < count; j++) {
				hand.add(Card.UNKNOWN);
			}

			view.setHand(i, hand);
		}

		// resetPlayer runs first, so book faces are set only when there are some, while the count
		// is always set, even when it is zero.
		for (int i = 0; i < 3; i++) {
			view.resetPlayer(i);

			final EnumSet<Face> books = model.getBooks(i);
			if (!books.isEmpty()) {
				view.setBookFaces(i, books);
			}

			view.setBookCount(i, books.size());
		}
	}

	void disableGuessing() {
		getView().setGuessEnabled(false);
	}

	void applyLastMove() {
		final PlayerMove lastMove = getModel().getLastMove();

		// Double dispatch: the move calls the GoFishView method for its own type, passing the seat
		// that made it.
		lastMove.getMove().accept(lastMove.getPlayerIndex(), getView());
	}

	void updateTurn() {
		getView().showTurn(getModel().getCurrentPlayer());
	}

	@Override
    public void dispose() {
		// Listeners are released first, so no events reach the view after it is disposed.
		subscriptions.dispose();

		playerInfoListener.dispose();

		getView().dispose();

		controller.dispose();
	}

	private void initialize() {
		final GoFishModel model = getModel();
		final GoFishView view = getView();

		// At stage NONE the view is left untouched. During GAME guessing is enabled, and at any
		// other stage only the turn is shown.
		if (model.getCurrentStage() != Stage.NONE) {
			updateView();

			if (model.getCurrentStage() == Stage.GAME) {
				view.setGuessEnabled(true);
			} else {
				view.showTurn(model.getCurrentPlayer());
			}
		}
	}
}
