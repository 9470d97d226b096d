/*
 * Holds one card sprite, at index 0, centered within the bounds given to layout. attach must run
 * before the other methods, since it creates the sprite and adds it to the sprite manager. Setting
 * a card on the sprite gives it a depth from a counter shared by all such slots.
 */
package org.fenrenex.android.card;

import android.graphics.Rect;

import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.card.Card;
import org.fenrenex.card.CardKey;
import org.fenrenex.card.CardRef;

public class SingleCardSlot implements CardSource {

	/**
	 * Counter shared by every SingleCardSlot. It advances only when an enabled slot receives a
	 * card, so later cards get higher depths.
	 */
	static int sequence = 0;

	private CardImages images;

	private CardSprite sprite;

	private final CardKey container;

	private final SpriteManager spriteManager;

	private final Rect bounds;

	private boolean enabled;

	public SingleCardSlot(CardKey container, SpriteManager spriteManager) {
		this.container = container;
		this.spriteManager = spriteManager;
		this.bounds = new Rect();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void attach(CardImages images) {
		this.images = images;

		this.sprite = new CardSprite(images, null) {
			@Override
			public void setCard(Card card) {
				super.setCard(card);
				// Empty slots sink to depth -100.
				if (card == null) {
					setDepth(-100);
				} else {
					if (isEnabled()) {
						sequence++;
					}
					setDepth(sequence);
				}

			}
		};

		this.sprite.setSource(this);

		sprite.setDepth(-1);
		spriteManager.add(sprite);
	}

	public void layout(int left, int top, int right, int bottom) {
		// Centers the card: bounds 100 to 300 with scaled width 67 give offset 66 and x 166.
		int x = (right - left - images.getScaledWidth()) / 2;
		int y = (bottom - top - images.getScaledHeight()) / 2;
		bounds.set(left, top, right, bottom);
		sprite.setPosition(x + left, y + top);
	}

	@Override
	public CardSprite getSprite(int index) {
		return index == 0 ? sprite : null;
	}

	@Override
	public CardKey getKey() {
		return container;
	}

	public CardRef getSpot() {
		return new CardRef(container, 0);
	}

	@Override
	public Card getCard(int index) {
		return index == 0 ? sprite.getCard() : null;
	}

	@Override
	public int getDepth(int index) {
		if (index != 0) {
			throw new IllegalArgumentException(String.valueOf(index));
		}
		return sprite.getDepth();
	}

	public CardSprite getSpriteView() {
		return sprite;
	}

}
