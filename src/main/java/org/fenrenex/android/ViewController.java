package org.fenrenex.android;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.view.BaseView;
import org.fenrenex.core.GameContext;

/**
 * A controller that owns a view, which its activity shows.
 */
public class ViewController<T extends BaseView> {

    private final T view;

    public ViewController(FenreNexActivity activity, GameContext gameContext, T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
