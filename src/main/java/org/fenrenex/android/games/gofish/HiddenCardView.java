/*
 * Card sprite that paints a bold, centred question mark over its card image. The text is sized to
 * two thirds of the preset card height on each setCard and drawn with the sprite's current alpha.
 */
package org.fenrenex.android.games.gofish;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.card.Card;

public class HiddenCardView extends CardSprite {

	private final Paint textPaint = new Paint();

	public HiddenCardView(CardImages images) {
		super(images, null);

		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	public void setCard(Card card) {
		super.setCard(card);

		int size = 2 * getImages().getPresetHeight() / 3;
		textPaint.setTextSize(size);
	}

	@Override
	public void paint(Canvas c) {
		super.paint(c);

		float ascent = textPaint.ascent();
		Point pos = getPosition();

		float x = pos.x + getWidth() / 2;
		float y = pos.y + getHeight() / 2 - ascent / 2;

		int alpha = getAlpha();
		// The alpha goes in the top byte, so the mark fades with the sprite; alpha 160 gives
		// 0xA0333333.
		textPaint.setColor((alpha << 24 | 0x333333));
		c.drawText("?", x, y, textPaint);
	}

}
