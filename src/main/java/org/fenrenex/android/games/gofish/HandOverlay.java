/*
 * Draws an arrow from a card in hand 0 toward the side of another hand. The start is that card
 * sprite's anchor moved up and left by a quarter of a preset card size. The end is the vertical
 * middle of the target hand's right edge for hand 1, or of its left edge for any other hand.
 */
package org.fenrenex.android.games.gofish;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.play.ArrowPainter;
import org.fenrenex.android.play.Overlay;
import org.fenrenex.card.Card;

public class HandOverlay implements Overlay {

	private final int handIndex;

	private final int slot;

	private final GoFishController controller;

	public HandOverlay(GoFishController controller, int handIndex, Card card, int slot) {
		this.controller = controller;
		this.handIndex = handIndex;
		this.slot = slot;
	}

	@Override
	public void draw(Canvas canvas) {

		GoFishTable tableView = controller.getTable();
		Hand hand = tableView.getHand(handIndex);
		hand.getBounds();

		Rect bounds = hand.getBounds();
		// With hand 1 bounds ending at right 197, top 3 and bottom 480, the end point is (197,
		// 241).
		int x0 = handIndex == 1 ? bounds.right : bounds.left;
		int y0 = (bounds.top + bounds.bottom) / 2;
		Point end = new Point(x0, y0);

		CardImages images = tableView.getImages();
		int cardWidth = images.getPresetWidth();
		int cardHeight = images.getPresetHeight();
		Point start = tableView.getHand(0).getSprite(slot).getAnchor();
		start.x -= cardWidth / 4;
		start.y -= cardHeight / 4;
		ArrowPainter.drawArrow(controller.getView(), canvas, start, end);
	}

}
