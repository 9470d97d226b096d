/*
 * First login choice, shown as a non-cancelable panel with an offline button and an online button.
 * Online dismisses this dialog and opens SelectLoginDialog, whose cancel listener shows this
 * dialog again, so backing out returns the player here. Offline dismisses it and fires GO_OFFLINE
 * from the SELECT_LOGIN state.
 */
package org.fenrenex.android.login;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.play.PlayController;
import org.fenrenex.android.play.PlayEvent;
import org.fenrenex.android.play.PlayState;
import org.fenrenex.android.resources.ResourceLookup;
import org.fenrenex.android.view.GameDialog;

public class OnlineOrOfflineDialog extends GameDialog implements View.OnClickListener {
    private final TextView titleView;

    private final ImageButton offlineButton, onlineButton;

    private final PlayController playController;


    public OnlineOrOfflineDialog(FenreNexActivity activity, PlayController playController) {
        super(activity, android.R.style.Theme_Panel);

        this.playController = playController;

        setContentView(R.layout.g4a_online_or_offline_dialog);
        this.titleView = findViewById(R.id.g4a_onlineOrOfflineTitle);

        Resources res = activity.getResources();

        // The game name comes from the g4a_game resource and is filled into the title format
        // string.
        String gameLabel = new ResourceLookup(activity).getString("g4a_game");
        titleView.setText(res.getString(R.string.g4a_onlineOrOfflineTitle, gameLabel));

        offlineButton = findViewById(R.id.g4a_offline);
        onlineButton = findViewById(R.id.g4a_online);

        offlineButton.setOnClickListener(this);
        onlineButton.setOnClickListener(this);

        // Back and outside touches cannot close it, so the player has to pick one of the two
        // buttons.
        this.setCancelable(false);
    }

    public void onClick(View v) {
        if (v == onlineButton) {
            dismiss();
            SelectLoginDialog selectLoginDialog = new SelectLoginDialog(getGameActivity(),
                            playController);
            selectLoginDialog.setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Shows this same instance again, since it was only dismissed and never
                    // discarded.
                    OnlineOrOfflineDialog.this.show();
                }
            });
            selectLoginDialog.show();
        }
        else if (v == offlineButton) {
            // Offline match
            dismiss();
            // The event is fired against the SELECT_LOGIN state specifically, which is the same
            // state SelectLoginDialog uses.
            playController.fireEventFrom(PlayState.SELECT_LOGIN, PlayEvent.GO_OFFLINE);
        }
    }
}
