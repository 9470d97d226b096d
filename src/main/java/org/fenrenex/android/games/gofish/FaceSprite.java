/*
 * Sprite that draws one face's card image: it starts with no content, and each showFace call
 * replaces its content with that face's bitmap from the shared card images.
 */
package org.fenrenex.android.games.gofish;

import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.sprite.BitmapContent;
import org.fenrenex.android.sprite.ContentSprite;
import org.fenrenex.card.Face;

public class FaceSprite extends ContentSprite {

	private final CardImages cardImages;

	public FaceSprite(CardImages cardImages) {
		super(null);
		this.cardImages = cardImages;
	}
	
	public void showFace(Face face) {
		setContent(new BitmapContent(cardImages.getFaceBitmap(face)));
	}
	
}
