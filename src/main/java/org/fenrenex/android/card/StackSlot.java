/*
 * Shows a stack as two overlapping sprites, both showing Card.UNKNOWN, plus an optional label
 * centered on the slot. attach creates the sprites, so it must run before layout. layout centers
 * both sprites in the given bounds and repositions the label. getSprite exposes only index 0,
 * while getCard and getDepth also answer for index 1.
 */
package org.fenrenex.android.card;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;

public class StackSlot implements CardSource {

	/**
	 * Shared by every StackSlot and separate from SingleCardSlot's counter; the back sprite gets a
	 * depth one higher than the top sprite.
	 */
	static int sequence = 0;

	private CardImages images;

	private CardSprite backSprite;

	private CardSprite topSprite;

	private LabelSprite drawable;

	private Drawable faceDrawable;

	private final CardKey container;

	private final SpriteManager spriteManager;

	private final Rect bounds;

	public StackSlot(CardKey container, SpriteManager spriteManager) {
		this.container = container;
		this.spriteManager = spriteManager;
		this.bounds = new Rect();
	}

	public void attach(CardImages images) {
		this.images = images;

		this.backSprite = new CardSprite(images, null);
		this.backSprite.setSlot(new CardSlot(this, 0));
		this.backSprite.setDepth(sequence + 1);
		this.backSprite.setCard(Card.UNKNOWN);
		spriteManager.add(backSprite);

		this.topSprite = new CardSprite(images, null);
		this.topSprite.setSlot(new CardSlot(this, 1));
		this.topSprite.setDepth(sequence);
		this.topSprite.setCard(Card.UNKNOWN);
		spriteManager.add(topSprite);
	}

	public void layout(int left, int top, int right, int bottom) {
		bounds.set(left, top, right, bottom);
		int x = (right - left - images.getScaledWidth()) / 2;
		int y = (bottom - top - images.getScaledHeight()) / 2;
		backSprite.setPosition(x + left, y + top);
		topSprite.setPosition(x + left, y + top);

		updateDrawable();
	}

	public void updateDrawable() {
		if (drawable != null) {
			// Refreshed before measuring, so the position uses the label's current size.
			drawable.refresh();
			Point position = computeOrigin();
			drawable.setPosition(position.x, position.y);
		}
	}

	private Point computeOrigin() {
		int width = drawable.getWidth();
		// Centers horizontally but keeps x at least 2. Bounds 0 to 200 with width 60 give 70,
		// while width 210 would give −5, which is clamped to 2.
		int x = Math.max((bounds.left + bounds.right - width) / 2, 2);
		int y = bounds.top + (bounds.bottom - bounds.top - drawable.getHeight()) / 2;
		return new Point(x, y);
	}

	public LabelSprite getDrawableView() {
		// Created on first request at depth 1000, above the moving-card depth of 100.
		if (drawable == null) {
			drawable = new LabelSprite(faceDrawable);
			drawable.setDepth(1000);
			spriteManager.add(drawable);
		}
		return drawable;
	}

	@Override
	public CardSprite getSprite(int index) {
		return index == 0 ? backSprite : null;
	}

	@Override
	public CardKey getKey() {
		return container;
	}

	@Override
	public Card getCard(int index) {
		return index == 0 || index == 1 ? Card.UNKNOWN : null;
	}

	@Override
	public int getDepth(int index) {
		int depth;
		if (index == 0) {
			// Computed from the current counter, so it matches the depths attach assigned only
			// while the counter is unchanged.
			depth = sequence + 1;
		} else {
			if (index == 1) {
				depth = sequence;
			} else {
				throw new IllegalArgumentException(String.valueOf(index));
			}
		}
		return depth;
	}

	public CardSprite getBackSprite() {
		return backSprite;
	}

}
