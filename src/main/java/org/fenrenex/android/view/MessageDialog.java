/*
 * Renames ChoiceDialog's setters: setHeading sets the dialog title, and setButtonText takes a
 * plain string where setButton takes a string resource id.
 */
package org.fenrenex.android.view;

import android.content.DialogInterface;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A ChoiceDialog under the names the play screens use.
 */
public class MessageDialog extends ChoiceDialog {

    public MessageDialog(FenreNexActivity activity, int buttonCount) {
        super(activity, buttonCount);
    }

    public void setHeading(String heading) {
        setTitle(heading);
    }

    public void setMessageText(String text) {
        setMessage(text);
    }

    public void setButtonText(int index, String text) {
        // Writes to the inherited buttons array directly, so the index must lie within the count
        // given at construction.
        buttons[index].setText(text);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        setOnButtonClickListener(listener);
    }
}
