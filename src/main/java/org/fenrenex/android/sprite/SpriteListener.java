package org.fenrenex.android.sprite;

import org.fenrenex.android.resources.TextStyle;

/**
 * Told by a SpriteManager of touches on draggable sprites and of redraw requests. The manager
 * reports no onSpriteMoved or onStyleChanged.
 */
public interface SpriteListener {

    void onSpritePressed(Sprite sprite);

    void onSpriteReleased(Sprite sprite);

    void onSpriteTapped(Sprite sprite);

    void onSpriteMoved(Sprite sprite, int animationId, int scale);

    void onSpriteDragged(Sprite sprite);

    void onRedraw();

    void onStyleChanged(TextStyle textStyle);
}
