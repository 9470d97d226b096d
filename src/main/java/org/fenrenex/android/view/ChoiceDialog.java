/*
 * Builds a vertical layout with a message text above one horizontal row of buttonCount buttons,
 * and sets it as the dialog's content. Each button's click handler first dismisses the dialog and
 * then, if a listener has been set, passes the dialog and that button's index to it.
 */
package org.fenrenex.android.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.fenrenex.android.activity.FenreNexActivity;

/**
 * A titled message with a row of buttons. A press closes it and tells the listener the button's
 * index.
 */
public class ChoiceDialog extends BaseDialog {

    protected final Button[] buttons;

    protected final LinearLayout layout;

    private final TextView messageView;

    private DialogInterface.OnClickListener listener;

    public ChoiceDialog(FenreNexActivity activity, int buttonCount) {
        super(activity, 0);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is 12 raw pixels and is not scaled by screen density.
        int pad = 12;
        layout.setPadding(pad, pad, pad, pad);
        messageView = new TextView(activity);
        layout.addView(messageView);
        LinearLayout row = new LinearLayout(activity);
        buttons = new Button[buttonCount];
        for (int i = 0; i < buttonCount; i++) {
            // Each anonymous handler keeps its own copy of the index, so the third button, for
            // example, reports 2.
            final int which = i;
            buttons[i] = new Button(activity);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes even when no listener is set.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(ChoiceDialog.this, which);
                    }
                }
            });
            row.addView(buttons[i]);
        }
        layout.addView(row);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setButton(int index, int textId) {
        // An index outside 0 to buttonCount - 1 throws ArrayIndexOutOfBoundsException.
        buttons[index].setText(textId);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
