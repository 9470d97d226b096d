/*
 * Wraps a card table view for the activity and game context, and passes hand selection by index
 * through to the table's active hand.
 */
package org.fenrenex.android.card;

import org.fenrenex.android.ViewController;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.core.GameContext;
import org.fenrenex.game.view.HandSelector;

public class CardView<T extends CardTableView> extends ViewController<T> implements HandSelector {

    public CardView(FenreNexActivity activity, GameContext gameContext, T cardTable) {
        super(activity, gameContext, cardTable);
    }

    public T getCardView() {
        return getView();
    }

    @Override
    public void selectHand(int index) {
        getCardView().setActiveHand(index);
    }
}
