/*
 * Chooses Go Fish moves for one AI seat in a three-player game by remembering, per seat, which
 * cards and faces were recently asked for and given. chooseMove branches on the variant: the
 * ask-all path asks for a whole face and the single path asks for one card. Both first pick a
 * target through a chain of fallbacks: a seat not asked recently, then a seat remembered to hold a
 * card matching our faces, then one remembered to hold one of our faces, then a random suspected
 * seat. The memory arrays are rebuilt from the tail of the move history by updateFromGuesses and
 * updateFromHistory.
 */
package org.fenrenex.games.card.gofish.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.ai.Strategy;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.move.AbstractGoFishMove;
import org.fenrenex.games.card.gofish.move.GuessAll;
import org.fenrenex.games.card.gofish.move.GuessResult;
import org.fenrenex.games.card.gofish.move.GuessSingle;
import org.fenrenex.util.RandomGenerator;

public class MemoryStrategy implements Strategy {
	private final GoFishModel model;

	private final int playerIndex;

	/**
	 * Per-seat cards believed held and believed not held; only updateFromHistory fills them, from
	 * single-card guesses.
	 */
	private final Cards[] cardsHeld;
	private final Cards[] cardsRuledOut;
	/**
	 * Per-seat faces believed held and not held; updateFromGuesses fills both, while
	 * updateFromHistory refills only facesHeld.
	 */
	private final EnumSet<Face>[] facesHeld;
	private final EnumSet<Face>[] facesRuledOut;

	public MemoryStrategy(GoFishModel model, int playerIndex) {
		this.model = model;
		this.playerIndex = playerIndex;

		// Every array has one slot per seat, indexed by player index and including this player's
		// own seat.
		this.cardsHeld = new Cards[3];
		this.cardsRuledOut = new Cards[3];
		// Java cannot create a generic array directly, so a raw EnumSet array is created and
		// assigned unchecked.
		this.facesHeld = new EnumSet[3];
		this.facesRuledOut = new EnumSet[3];

		for (int i = 0; i < 3; i++) {
			cardsHeld[i] = new Cards();
			cardsRuledOut[i] = new Cards();

			facesHeld[i] = EnumSet.noneOf(Face.class);
			facesRuledOut[i] = EnumSet.noneOf(Face.class);
		}
	}

	@Override
    public void dispose() {
	}

	private RandomGenerator getRandom() {
		return model.getPlayerModel(playerIndex).getRandom();
	}

	@Override
    public Move chooseMove() {
		final Move result;

		if (model.getVariant().isAskAll()) {
			result = chooseGuessAll();
		} else {
			result = chooseGuessSingle();
		}

		return result;
	}

	/**
	 * Picks uniformly among the suits of face that this player's hand lacks; for example, holding
	 * hearts and spades leaves two suits, each with one chance in two.
	 */
	public Suit missingSuit(int opponent, Face face) {
		Cards hand = model.getHand(playerIndex);
		List<Suit> faceSuitsMissing = new ArrayList<Suit>();

		for (Suit suit : Suit.values()) {
			Card card = Card.cardOf(face, suit);
			if (!hand.contains(card)) {
				faceSuitsMissing.add(suit);
			}
		}

		return faceSuitsMissing.get(getRandom()
				.nextInt(faceSuitsMissing.size()));
	}

	/**
	 * Each rule returns -1 to pass to the next one. The last step always yields a seat, because
	 * suspectedPlayers falls back to candidatePlayers, which is never empty with three seats.
	 */
	private int chooseTarget() {
		int target = chooseUnasked();

		if (target < 0) {
			target = chooseKnownTarget();

			if (target < 0) {
				target = chooseFromFaces();

				if (target < 0) {
					final RandomGenerator random = getRandom();
					final List<Integer> suspectedPlayers = suspectedPlayers();
					final int index = random.nextInt(suspectedPlayers.size());
					target = suspectedPlayers.get(index);
				}
			}
		}

		return target;
	}

	/**
	 * Walks the candidates circularly from a random start and returns the first seat whose
	 * remembered cards share a face with our hand. For example, candidates [1, 2] with start 1
	 * check seat 2 and then seat 1. A single candidate is returned without consulting memory.
	 */
	private int chooseKnownTarget() {
		final Cards hand = model.getHand(playerIndex);
		final RandomGenerator random = getRandom();
		final List<Integer> players = candidatePlayers();
		final int count = players.size();

		int result = -1;

		if (count == 1) {
			result = players.get(0);
		} else {
			final int start = random.nextInt(players.size());
			outer: for (int i = 0; i < count; i++) {
				final int candidate = players
						.get((start + i) % count);

				for (final Card card : cardsHeld[candidate]) {
					if (hand.containsFace(card.getFace())) {
						result = candidate;
						break outer;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Uses the same circular walk as chooseKnownTarget, but over suspectedPlayers and matching
	 * remembered faces rather than exact cards.
	 */
	private int chooseFromFaces() {
		final Cards hand = model.getHand(playerIndex);
		final RandomGenerator random = getRandom();
		final List<Integer> players = suspectedPlayers();
		final int count = players.size();

		int result = -1;

		final int start = random.nextInt(players.size());
		outer: for (int i = 0; i < count; i++) {
			final int candidate = players.get((start + i) % count);

			for (final Face face : facesHeld[candidate]) {
				if (hand.containsFace(face)) {
					result = candidate;
					break outer;
				}
			}
		}

		return result;
	}

	/**
	 * Lists the other seats that still hold cards, or every other seat if none do, so the list has
	 * one or two entries.
	 */
	private List<Integer> candidatePlayers() {
		final List<Integer> result = new ArrayList<Integer>(3);

		for (int j = 0; j < 3; j++) {
			if ((j != playerIndex) && (model.getCardCount(j) != 0)) {
				result.add(j);
			}
		}

		if (result.size() == 0) {
			for (int j = 0; j < 3; j++) {
				if (j != playerIndex) {
					result.add(j);
				}
			}
		}

		return result;
	}

	/**
	 * Drops any seat that was the asked player in any of the last five moves, whoever asked.
	 * Returns -1 when every candidate was asked recently.
	 */
	private int chooseUnasked() {
		final List<Integer> players = candidatePlayers();

		List<PlayerMove> recentMoves = recentMoves(5);

		for (PlayerMove playerMove : recentMoves) {
			final Move move = playerMove.getMove();

			if (move instanceof AbstractGoFishMove) {
				final AbstractGoFishMove goFishMove = (AbstractGoFishMove) move;
				// The cast makes List.remove(Object) remove the seat value instead of
				// List.remove(int) removing by position.
				players.remove((Integer) goFishMove.getFrom());
			}
		}

		if (players.size() == 0) {
			return -1;
		}

		return players.get(getRandom().nextInt(players.size()));
	}

	private List<Integer> suspectedPlayers() {
		final List<Integer> result = candidatePlayers();

		final List<PlayerMove> moves = model.getMoveHistory();
		final List<Integer> asked = new ArrayList<Integer>();

		// the targets of the last 10 moves, oldest first
		final int count = Math.min(moves.size(), 10);
		// With 14 moves, count is 10 and i runs from 4 to 13.
		for (int i = moves.size() - count; i < moves.size(); i++) {
			final PlayerMove playerMove = moves.get(i);
			// The cast expects every move in the history to be an AbstractGoFishMove.
			final AbstractGoFishMove move = (AbstractGoFishMove) playerMove
					.getMove();
			final int targetIndex = move.getFrom();
			if (targetIndex != playerIndex) {
				asked.add(targetIndex);
			}
		}

		final int last = asked.size();
		// If the two newest targets other than this player are the same seat, that seat is
		// dropped; for example, asked [1, 2, 2] removes seat 2.
		if (last >= 2) {
			if (asked.get(last - 1).intValue() == asked.get(last - 2).intValue()) {
				result.remove(asked.get(last - 1));
			}
		}

		// Removing can empty only a one-entry list, and then the full candidate list is returned
		// again.
		if (result.isEmpty()) {
			return candidatePlayers();
		} else {
			return result;
		}
	}

	/**
	 * Returns up to maximum of the newest moves, oldest first: with 7 moves and maximum 5 it
	 * collects indices 6, 5, 4, 3, 2 and reverses them to 2 through 6.
	 */
	private List<PlayerMove> recentMoves(int maximum) {
		final List<PlayerMove> result = new ArrayList<PlayerMove>();
		final List<PlayerMove> moves = model.getMoveHistory();

		final int count = moves.size();
		final int lookback = Math.min(maximum, count);

		for (int i = 0; i < lookback; i++) {
			result.add(moves.get(count - i - 1));
		}

		Collections.reverse(result);

		return result;
	}

	private void updateFromGuesses() {
		for (int i = 0; i < 3; i++) {
			facesHeld[i].clear();
			facesRuledOut[i].clear();
		}

		// Moves are replayed oldest first, so for the same seat and face a later move's add and
		// remove pair overrides an earlier one. The cast expects every recent move to be a
		// GuessAll.
		for (PlayerMove move : recentMoves(3)) {
			GuessAll guess = (GuessAll) move.getMove();
			Face face = guess.getFace();
			int guessingIndex = move.getPlayerIndex();
			int askedIndex = guess.getFrom();

			facesHeld[guessingIndex].add(face);
			facesRuledOut[guessingIndex].remove(face);

			facesRuledOut[askedIndex].add(face);
			facesHeld[askedIndex].remove(face);
		}
	}

	private GuessAll chooseGuessAll() {
		updateFromGuesses();

		final RandomGenerator random = getRandom();

		final int askedIndex = chooseTarget();
		final Cards cards = model.getHand(playerIndex);
		final int count = cards.size();

		if (count <= 0) {
			throw new RuntimeException("no cards: " + model);
		}

		// If memory says the target holds a face that is also in our hand, the first such face in
		// hand order is asked for.
		if (!facesHeld[askedIndex].isEmpty()) {
			for (Iterator<Card> i = cards.iterator(); i.hasNext();) {
				Card next = i.next();
				Face face = next.getFace();

				if (facesHeld[askedIndex].contains(face)) {
					return new GuessAll(askedIndex, face);
				}
			}
		}

		// prefer a face the opponent was not recently asked for
		final int limit = 5;

		// Each loop draws up to limit + 1 = 6 random cards from the hand, because the tries check
		// comes after each draw.
		int tries = 0;
		while (true) {
			int cardIndex = random.nextInt(count);
			final Card thisCard = cards.cardAt(cardIndex);
			final Face face = thisCard.getFace();

			if (!facesRuledOut[askedIndex].contains(face)) {
				return new GuessAll(askedIndex, face);
			}

			if (tries >= limit) {
				break;
			}
			tries += 1;
		}

		// The same draws are then made against the other opponent. If all of them hit ruled-out
		// faces, the first target is asked for the last face drawn.
		final int opponent = nextOpponent(askedIndex);

		tries = 0;
		while (true) {
			int cardIndex = random.nextInt(count);
			final Card thisCard = cards.cardAt(cardIndex);
			final Face face = thisCard.getFace();

			if (!facesRuledOut[opponent].contains(face)) {
				return new GuessAll(opponent, face);
			}

			if (tries >= limit) {
				return new GuessAll(askedIndex, face);
			}
			tries += 1;
		}
	}

	/**
	 * Gives the next seat after index, skipping this player; for example, playerIndex 0 and index
	 * 2 give 0 and then 1. If that seat has no cards, index itself is returned.
	 */
	private int nextOpponent(int index) {
		int opponent = (index + 1) % 3;

		if (opponent == playerIndex) {
			opponent = (opponent + 1) % 3;
		}

		// only ask a player that has cards
		if (model.getCardCount(opponent) == 0) {
			opponent = index;
		}

		return opponent;
	}

	private GuessSingle chooseGuessSingle() {
		final int target = chooseTarget();

		GuessSingle result = chooseSingleFor(target);

		// nextOpponent can hand back the same target, in which case the same search simply
		// repeats.
		if (result == null) {
			result = chooseSingleFor(nextOpponent(target));
		}

		// As a last resort, it takes a random face from the hand and asks for the first suit, in
		// shuffled order, that the hand lacks. It throws when all four suits of that face are
		// held.
		if (result == null) {
			final RandomGenerator random = getRandom();
			final Cards hand = model.getHand(playerIndex);
			final int index = random.nextInt(hand.size());
			final Card thisCard = hand.get(index);
			final Face face = thisCard.getFace();

			// find a card I don't have to ask for
			for (Suit suit : Cards.shuffleSuits(random)) {
				final Card candidate = new Card(face, suit);
				if (!hand.contains(candidate)) {
					return new GuessSingle(target, candidate);
				}
			}

			throw new RuntimeException("No suitable card to ask?");
		}

		return result;
	}

	/**
	 * Rebuilds memory, then makes three passes of decreasing certainty over the faces in our hand.
	 * Returns null when no other suit of any held face is both missing from the hand and not ruled
	 * out for this seat.
	 */
	private GuessSingle chooseSingleFor(int index) {
		updateFromHistory();

		// Shuffling means the passes try the hand's faces in random order. The suit order comes
		// from one shuffled list shared by all three passes.
		final Cards hand = new Cards(model.getHand(playerIndex));
		hand.shuffle(getRandom());

		final List<Suit> shuffledSuits = Cards.shuffleSuits(getRandom());

		// first a card we lack that the opponent is known to hold
		for (Card test : hand) {
			Face face = test.getFace();
			for (Suit suit : shuffledSuits) {
				// Skipping the test card's own suit keeps the card itself from being a candidate.
				if (suit != test.getSuit()) {
					Card candidate = Card.cardOf(face, suit);

					if (!hand.contains(candidate)) {
						if (cardsHeld[index].contains(candidate)) {
							return new GuessSingle(index, candidate);
						}
					}
				}
			}
		}

		// then a card we lack of a face the opponent is known to hold
		for (Card next : hand) {
			Face face = next.getFace();

			if (facesHeld[index].contains(face)) {
				for (Suit suit : shuffledSuits) {
					if (suit != next.getSuit()) {
						Card candidate = Card.cardOf(face, suit);

						if (!hand.contains(candidate)) {
							if (!cardsRuledOut[index].contains(candidate)) {
								return new GuessSingle(index, candidate);
							}
						}
					}
				}
			}
		}

		// nothing, just ask for any card that we don't have
		for (Card next : hand) {
			Face face = next.getFace();

			for (Suit suit : shuffledSuits) {
				if (suit != next.getSuit()) {
					Card candidate = Card.cardOf(face, suit);

					if (!hand.contains(candidate)) {
						if (!cardsRuledOut[index].contains(candidate)) {
							return new GuessSingle(index, candidate);
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Memory is rebuilt from scratch over the last 3 moves, or 6 unless the variant plays
	 * the short deck. Every recent move must be a GuessSingle carrying a GuessResult.
	 */
	private void updateFromHistory() {
		int memoryLength = 3;
		for (int i = 0; i < 3; i++) {
			cardsHeld[i].clear();
			cardsRuledOut[i].clear();
			facesHeld[i].clear();
		}

		if (!model.getVariant().isShortDeck()) {
			memoryLength *= 2;
		}

		List<PlayerMove> moves = recentMoves(memoryLength);

		for (PlayerMove playerMove : moves) {
			int askerIndex = playerMove.getPlayerIndex();

			GuessSingle guess = (GuessSingle) playerMove.getMove();
			GuessResult result = (GuessResult) playerMove.getResult();

			int target = guess.getFrom();
			Card card = guess.getCard();
			Face face = card.getFace();

			// Whatever the outcome, the asked seat is marked as lacking the card and the asker as
			// holding its face.
			cardsRuledOut[target].add(card);
			cardsHeld[target].remove(card);

			facesHeld[askerIndex].add(face);

			// On Go Fish, the asker is recorded as lacking the card. On success, the card moves to
			// the asker's memory and the target loses its mark for that face.
			if (result.isGoFish()) {
				cardsHeld[askerIndex].remove(card);
				cardsRuledOut[askerIndex].add(card);
			} else {
				cardsRuledOut[askerIndex].remove(card);
				cardsHeld[askerIndex].add(card);

				cardsHeld[target].remove(card);
				cardsRuledOut[target].add(card);

				facesHeld[target].remove(face);
			}
		}
	}
}
