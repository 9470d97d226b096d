/*
 * Cuts card artwork for one size preset into per-card bitmaps and draws them, squeezed
 * horizontally for flips and with an optional overlay. updateSize picks a preset that fits the
 * given cell. When the preset changes, it reloads every bitmap through loadImages and tells
 * registered listeners via onSizeChanged. The drawn size is the preset size capped by the cell.
 * Drawing reads these bitmaps and sizes, so updateSize must run before any draw or getFaceBitmap
 * call.
 */
package org.fenrenex.android.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.fenrenex.android.option.Options;
import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.util.Cache;
import org.fenrenex.util.CacheEntry;

/**
 * Holds the card bitmaps for the selected size preset and draws them.
 */
public class CardImages {

	/**
	 * Shared by all instances; antialiasing smooths the scaled and squeezed bitmaps.
	 */
	public static final Paint paint = new Paint();

	static {
		paint.setAntiAlias(true);
	}

	public interface Listener {

		void onSizeChanged();

	}

	/**
	 * Ordered from smallest to largest in both dimensions; selectPreset relies on this, since the
	 * last fitting entry wins.
	 */
	private static final CardPreset[] presets;

	private static CardPreset[] activePresets;

	/**
	 * Indexed by suit ordinal, then face ordinal, matching the rows and columns of the deck
	 * picture.
	 */
	private final Bitmap[][] cardBitmaps = new Bitmap[4][13];

	private Bitmap[] faceBitmaps;

	private Bitmap jokerBitmap;
	private Bitmap backBitmap;
	private Bitmap facedownBitmap;
	private Bitmap scaledBitmap;

	/**
	 * Holds listeners registered through addListener; its proxy announces size changes.
	 */
	private final Cache<Listener> cache;

	private Context context;

	private int cardWidth;

	private int cardHeight;

	private CardPreset currentPreset;

	// the actual scale of the presently generated image.
	private int scaledWidth;
	private int scaledHeight;

	private int sourceWidth;

	private int sourceHeight;

	static {
		presets = new CardPreset[] {
				new CardPreset("_43x64", 43, 64), 
				new CardPreset("_67x91", 67, 91),
				new CardPreset("_79x123", 79, 123), 
				new CardPreset("_107x150", 107, 150),
				new CardPreset("_132x190", 132, 190), new CardPreset("_167x242", 167, 242),
				new CardPreset("_221x320", 221, 320), };

		activePresets = presets;
	}

	public CardImages(Context context) {
		this.context = context;
		cache = new Cache<CardImages.Listener>(Listener.class);
	}

	public CacheEntry addListener(Listener l) {
		return cache.get(l);
	}

	/**
	 * cardWidth and cardHeight must already hold the preset size, since the deck picture is cut as
	 * a grid with one row per suit and one column per face. With preset 67x91, suit row 2 and face
	 * column 3 are cut at left 201, top 182.
	 */
	public void loadImages(Bitmap deckPicture, Bitmap facedown, Bitmap joker, Bitmap back,
			Bitmap scaled) {
		for (final Suit suit : Suit.values()) {
			int suitNo = suit.ordinal();
			int top = cardHeight * suitNo;
			for (final Face face : Face.values()) {
				int faceNo = face.ordinal();
				int left = cardWidth * faceNo;
				Bitmap piece = Bitmap.createBitmap(deckPicture, left, top, cardWidth, cardHeight);
				cardBitmaps[suitNo][faceNo] = decorateBitmap(new Card(face, suit), piece);
			}
		}
		jokerBitmap = decorateBitmap(Card.UNKNOWN, joker);
		backBitmap = decorateBitmap(null, back);
		facedownBitmap = decorateBitmap(Card.anyCard(), facedown);

		this.scaledBitmap = scaled;
		sourceWidth = scaledBitmap.getWidth();
		sourceHeight = scaledBitmap.getHeight();

		// Cleared so getFaceBitmap cuts the face strip of the new preset on next use.
		faceBitmaps = null;
	}

	/**
	 * Hook applied to every loaded bitmap. It gets null for the back, Card.anyCard() for the
	 * face-down image and Card.UNKNOWN for the joker, and here returns the bitmap unchanged.
	 */
	protected Bitmap decorateBitmap(Card card, Bitmap plain) {
		return plain;
	}

	/**
	 * Unlike drawCard, a null card maps to the back image here instead of drawing nothing.
	 */
	public Bitmap getBitmap(Card card) {
		Bitmap bitmap;
		if (card == null) {
			bitmap = backBitmap;
		} else if (card.isAny()) {
			bitmap = facedownBitmap;
		} else if (card.isUnknown()) {
			bitmap = jokerBitmap;
		} else {
			bitmap = cardBitmaps[card.getSuit().ordinal()][card.getFace().ordinal()];
		}
		return bitmap;
	}

	public void drawCard(Canvas canvas, Card card, int x, int y, Paint paint, float flipAngle,
			int alpha, int clippingOverlay) {
		// A null card draws nothing, while isNone cards get the back image.
		if (null != card) {
			Bitmap b;
			if (card.isAny()) {
				b = facedownBitmap;
			} else {
				if (card.isUnknown()) {
					b = jokerBitmap;
				} else {
					if (card.isNone()) {
						b = backBitmap;
					} else {
						b = cardBitmaps[card.getSuit().ordinal()][card.getFace().ordinal()];
					}
				}
			}
			drawBitmapClipped(canvas, x, y, paint, b, getScaledWidth(), getScaledHeight(), flipAngle,
					alpha, clippingOverlay);
		}
	}

	/**
	 * These rects are reused by every draw call instead of being allocated per call.
	 */
	private final Rect srcRect = new Rect();
	private final RectF dstRect = new RectF();

	private final Rect clipSrcRect = new Rect();
	private final RectF clipDstRect = new RectF();

	@SuppressLint("FloatMath")
	void drawBitmapClipped(Canvas canvas, int x, int y, Paint paint, Bitmap b, int w, int h,
			float flipAngle, int alpha, int clippingOverlay) {
		// Each side is inset by half the width times sin(flipAngle). With w 67 and flipAngle π/6
		// that is 33 × 0.5 = 16.5, leaving 34 px.
		float clip = 0;
		if (flipAngle != 0) {
			clip = (float) ((w / 2) * Math.sin(flipAngle));
		}

		// The overlay is drawn beneath the card only when clippingOverlay is positive and the card
		// is shown at full preset size; that value becomes the overlay alpha.
		if (clippingOverlay > 0 && scaledWidth == cardWidth && scaledHeight == cardHeight) {
			paint.setAlpha(clippingOverlay);
			if (clip == 0) {
				clipSrcRect.set(0, 0, sourceWidth, sourceHeight);
				clipDstRect.set(x, y, x + sourceWidth, y + sourceHeight);
				canvas.drawBitmap(scaledBitmap, clipSrcRect, clipDstRect, paint);
			} else {
				// During a flip the overlay is cut into two halves. Each half loses clip pixels at
				// the center and is moved inward by clip, so the overlay narrows about the card's
				// middle as the card does.
				int center = cardWidth / 2;
				int medX = x + center;

				clipSrcRect.set(0, 0, (int) (center - clip), sourceHeight);
				clipDstRect.set(x + clip, y, medX, y + sourceHeight);
				canvas.drawBitmap(scaledBitmap, clipSrcRect, clipDstRect, paint);

				clipSrcRect.set((int) (center + clip), 0, sourceWidth, sourceHeight);
				clipDstRect.set(medX, y, (medX + sourceWidth - center - clip), y + sourceHeight);
				canvas.drawBitmap(scaledBitmap, clipSrcRect, clipDstRect, paint);
			}
		}

		srcRect.set(0, 0, b.getWidth(), b.getHeight());
		dstRect.set(x, y, x + w, y + h);

		dstRect.left += clip;
		dstRect.right -= clip;

		// The paint is shared with the overlay draw above, so the card alpha is set again here.
		paint.setAlpha(alpha);
		canvas.drawBitmap(b, srcRect, dstRect, paint);
	}

	public int getScaledWidth() {
		return this.scaledWidth;
	}

	public int getScaledHeight() {
		return this.scaledHeight;
	}

	public int getPresetWidth() {
		return this.cardWidth;
	}

	public int getPresetHeight() {
		return this.cardHeight;
	}

	public void updateSize(Options options, int width, int height) {
		selectPreset(options, width, height);

		// A cell smaller than the preset shrinks the drawn card: cell width 60 with preset 67x91
		// gives 60.
		scaledWidth = Math.min(width, cardWidth);
		scaledHeight = Math.min(height, cardHeight);
	}

	private void selectPreset(Options options, int width, int height) {
		if (context != null) {
			// in minimal mode the preset one step below the largest fitting one is taken
			CardPreset bestPreset = activePresets[0];
			CardPreset candidate = bestPreset;
			// A preset fits when its width is at most the cell width and its height is strictly
			// below the cell height; if none fits, the smallest is kept. For a 120x200 cell, 43x64
			// through 107x150 fit. Normal mode picks 107x150. In minimal mode bestPreset lags one
			// fitting preset behind, so it picks 79x123.
			for (CardPreset preset : activePresets) {
				if (preset.getWidth() <= width && preset.getHeight() < height) {
					if (!options.isMinimal()) {
						candidate = preset;
					}
					bestPreset = candidate;
					candidate = preset;
				}
			}

			// Bitmaps are reloaded and listeners told only when the chosen preset differs from the
			// current one. The sizes must be set before loadImages, which cuts by them.
			if (bestPreset != currentPreset) {
				currentPreset = bestPreset;
				cardWidth = bestPreset.getWidth();
				cardHeight = bestPreset.getHeight();

				loadImages(bestPreset.loadCards(context), bestPreset.loadFacedown(context),
						bestPreset.loadJoker(context), bestPreset.loadBack(context),
						bestPreset.loadScaled(context));
				cache.getProxy().onSizeChanged();
			}
		}
	}

	public Bitmap getFaceBitmap(Face face) {
		// On first use after each load, the current preset's face strip is cut into equal columns,
		// one per face. A strip 1300 pixels wide with 13 faces gives 100-pixel columns, with the
		// face of ordinal 5 starting at 500.
		if (faceBitmaps == null) {
			Bitmap bitmap = currentPreset.loadFaces(context);
			Face[] faces = Face.values();
			faceBitmaps = new Bitmap[faces.length];
			int width = bitmap.getWidth();
			int partWidth = width / faces.length;
			int height = bitmap.getHeight();
			for (Face f : faces) {
				int no = f.ordinal();
				faceBitmaps[no] = Bitmap.createBitmap(bitmap, no * width / faces.length, 0, partWidth,
						height);
			}
		}

		return faceBitmaps[face.ordinal()];
	}

}
