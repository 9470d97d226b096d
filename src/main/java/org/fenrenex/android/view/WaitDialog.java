package org.fenrenex.android.view;

import android.widget.ProgressBar;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A MessageDialog with a spinning progress bar and no buttons, closed by its owner.
 */
public class WaitDialog extends MessageDialog {

    public WaitDialog(FenreNexActivity activity) {
        super(activity, 0);
        setCancelable(false);
        layout.addView(new ProgressBar(activity), 0);
    }
}
