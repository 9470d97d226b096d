/*
 * Picks a random Go Fish move for one seat: a random other seat and a random card from its hand.
 * In the ask-all variant it asks for that card's face, otherwise for a randomly chosen suit of
 * that face that the hand lacks.
 */
package org.fenrenex.games.card.gofish.ai;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.ai.Strategy;
import org.fenrenex.game.move.Move;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.move.GuessAll;
import org.fenrenex.games.card.gofish.move.GuessSingle;
import org.fenrenex.util.RandomGenerator;

public class RandomStrategy implements Strategy {
	private final GoFishModel model;

	private final int playerIndex;

	public RandomStrategy(GoFishModel model, int playerIndex) {
		this.model = model;
		this.playerIndex = playerIndex;
	}

	@Override
    public void dispose() {
	}

	private RandomGenerator getRandom() {
		return model.getPlayerModel(playerIndex).getRandom();
	}

	@Override
    public Move chooseMove() {
		final RandomGenerator random = getRandom();

		// Starting equal to its own seat forces at least one draw. Draws repeat until another seat
		// comes up, so each of the two others has one chance in two.
		int opponent = playerIndex;

		while (opponent == playerIndex) {
			opponent = random.nextInt(3);
		}

		final Cards hand = model.getHand(playerIndex);
		final int size = hand.size();
		final int index = random.nextInt(size);
		final Card thisCard = hand.cardAt(index);

		final Move result;

		if (model.getVariant().isAskAll()) {
			result = new GuessAll(opponent, thisCard.getFace());
		} else {
			final Face face = thisCard.getFace();
			final Cards candidates = new Cards();
			// Only suits of the face that are missing from the hand are candidates. If all four
			// are held, there are none.
			for (final Suit suit : Suit.values()) {
				final Card candidate = Card.cardOf(face, suit);
				if (!hand.contains(candidate)) {
					candidates.add(candidate);
				}
			}

			// One missing suit is chosen uniformly; for example, with two suits of the face held,
			// each of the other two has one chance in two.
			result = new GuessSingle(opponent, candidates.cardAt(random.nextInt(candidates.size())));
		}

		return result;
	}
}
