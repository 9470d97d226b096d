/*
 * Display contract that GoFishController drives: setters for hands, books, discard and deck size,
 * turn and prompt display, and a move visitor so each applied move can update the view itself.
 */
package org.fenrenex.games.card.gofish.controller;

import java.util.EnumSet;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.view.GameView;
import org.fenrenex.game.view.PlayerView;
import org.fenrenex.games.card.gofish.move.GoFishMoveVisitor;

public interface GoFishView extends GameView, PlayerView, GoFishMoveVisitor {
	void setBookCount(int playerIndex, int count);

	void setBookFaces(int playerIndex, EnumSet<Face> faceBooks);

	void setHand(int playerIndex, Cards cards);

	void setPlayer(int playerIndex, PlayerInfo playerInfo);

	void setDiscard(Cards discard);

	void setGuessListener(GuessListener guessListener);

	void setGuessEnabled(boolean guessEnabled);

	void resetPlayer(int playerIndex);

	void setDeckSize(int size);

	void showWaitForOpponent();

	void showGuessPrompt();

	/**
	 * User input callbacks; GoFishController's guess handlers return true only when the move was
	 * allowed and sent.
	 */
	public interface GuessListener {
		void onPass();

		boolean onGuessCard(int targetPlayer, Card card);

		boolean onGuessFace(int targetPlayer, Face face);
	}
}
