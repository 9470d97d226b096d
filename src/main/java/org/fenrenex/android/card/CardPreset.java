package org.fenrenex.android.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One card size and its six images, drawable resources named cards, facedown, joker, back, scaled
 * and faces followed by the suffix. They are decoded unscaled, so the deck grid keeps its pixel
 * size.
 */
public class CardPreset {

    private final String suffix;

    private final int width;

    private final int height;

    public CardPreset(String suffix, int width, int height) {
        this.suffix = suffix;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 13 columns by face and 4 rows by suit.
     */
    public Bitmap loadCards(Context context) {
        return load(context, "cards");
    }

    public Bitmap loadFacedown(Context context) {
        return load(context, "facedown");
    }

    public Bitmap loadJoker(Context context) {
        return load(context, "joker");
    }

    public Bitmap loadBack(Context context) {
        return load(context, "back");
    }

    public Bitmap loadScaled(Context context) {
        return load(context, "scaled");
    }

    /**
     * 13 columns by face.
     */
    public Bitmap loadFaces(Context context) {
        return load(context, "faces");
    }

    private Bitmap load(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name + suffix, "drawable", context.getPackageName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
