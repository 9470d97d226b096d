/*
 * Animates a card turning over on its sprite. Each draw call sets a flip angle that rises from 0
 * to π/2 during the first half, swaps in the new card once past the midpoint, then falls back to
 * 0. isFinished ends the run and leaves the sprite flat, showing the new card.
 */
package org.fenrenex.android.card;

import android.graphics.Canvas;

import org.fenrenex.android.sprite.Animation;
import org.fenrenex.card.Card;

/**
 * Drives the sprite flip angle from 0 up to π/2 at the midpoint and back to 0, swapping the card at
 * the midpoint.
 */
public class CardFlipAnimation implements Animation {

	private final CardSprite sprite;

	private final Card newCard;

	private final int duration;

	private final int halfDuration;
	
	private boolean switched;

	private long startTime;

	public CardFlipAnimation(CardSprite sprite, Card newCard, int duration) {
		this.sprite = sprite;
		this.newCard = newCard;
		this.duration = duration;
		this.halfDuration = duration / 2;
		this.switched = false;
		this.startTime = 0;
	}

	@Override
	public boolean isFinished(long now) {
		boolean hasPassed;
		// startTime stays 0 until the first draw, so an undrawn flip never finishes; on finishing,
		// the angle and card are set again in case no draw reached the end.
		if (startTime > 0 && (now - startTime) >= duration) {
			sprite.setFlipAngle(0);
			sprite.setCard(newCard);
			hasPassed = true;
		} else {
			hasPassed = false;
		}
		return hasPassed;
	}

	@Override
	public void draw(Canvas canvas, long now) {
		if (startTime == 0) {
			startTime = now;
		}

		float elapsed = now - startTime;
		float angle;
		if (elapsed > halfDuration) {
			elapsed -= halfDuration;
			if (!switched) {
				switched = true;
				sprite.setCard(newCard);
			}
			// With duration 400 (half 200), elapsed 300 becomes 100, giving π/2 − π/4 = π/4; max
			// keeps late frames from going negative.
			angle = Math.max(0, (float)Math.PI / 2 - ((float)Math.PI / 2) * elapsed / (halfDuration));
		} else {
			angle = ((float)Math.PI / 2) * elapsed / (halfDuration);
		}
		sprite.setFlipAngle(angle);
	}
}
