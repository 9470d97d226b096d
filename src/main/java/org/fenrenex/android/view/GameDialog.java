package org.fenrenex.android.view;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A dialog of the game's own activity.
 */
public class GameDialog extends BaseDialog {

    public GameDialog(FenreNexActivity activity, int theme) {
        super(activity, theme);
    }

    public FenreNexActivity getGameActivity() {
        return getActivity();
    }
}
