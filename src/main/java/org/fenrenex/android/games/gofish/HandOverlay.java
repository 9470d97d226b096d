package org.fenrenex.android.games.gofish;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.play.ArrowPainter;
import org.fenrenex.android.play.Overlay;
import org.fenrenex.card.Card;

/**
 * Draws an arrow from a card in the local hand to opponent hand handIndex. The arrow ends at the
 * right edge of hand 1 and at the left edge of any other hand, halfway down the hand.
 */
public class HandOverlay implements Overlay {

	private final int handIndex;

	private final int slot;

	private final GoFishController table;

	public HandOverlay(GoFishController table, int player, Card card, int slot) {
		this.table = table;
		this.handIndex = player;
		this.slot = slot;
	}

	@Override
	public void draw(Canvas canvas) {

		GoFishTable tableView = table.getTable();
		Hand hand = tableView.getHand(handIndex);
		hand.getBounds();

		Rect bounds2 = hand.getBounds();
		int x0 = handIndex == 1 ? bounds2.right : bounds2.left;
		int y0 = (bounds2.top + bounds2.bottom) / 2;
		Point p = new Point(x0, y0);

		CardImages cardSet = tableView.getImages();
		int cardWidth = cardSet.getPresetWidth();
		int cardHeight = cardSet.getPresetHeight();
		Point p2 = tableView.getHand(0).getSprite(slot).getAnchor();
		// The arrow starts a quarter card width left of and a quarter card height above the card
		// sprite's anchor.
		p2.x -= cardWidth / 4;
		p2.y -= cardHeight / 4;
		ArrowPainter.drawArrow(table.getView(), canvas, p2, p);
	}

}
