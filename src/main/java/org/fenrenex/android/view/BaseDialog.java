/*
 * Wraps an Android dialog built with the given theme, so that its code can reach the owning
 * FenreNexActivity through getActivity.
 */
package org.fenrenex.android.view;

import android.app.Dialog;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A dialog of a FenreNexActivity.
 */
public class BaseDialog extends Dialog {

    private final FenreNexActivity activity;

    public BaseDialog(FenreNexActivity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public FenreNexActivity getActivity() {
        return activity;
    }
}
