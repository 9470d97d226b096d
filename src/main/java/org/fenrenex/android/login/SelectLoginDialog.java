/*
 * Lets the player choose between creating a new account and logging into an existing one. Each
 * button dismisses the panel and fires CREATE_ACCOUNT or LOGIN_EXISTING from the SELECT_LOGIN
 * state. Unlike OnlineOrOfflineDialog, it does not turn off cancelling, so the cancel listener
 * that dialog attaches can bring the player back.
 */
package org.fenrenex.android.login;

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

public class SelectLoginDialog extends GameDialog implements View.OnClickListener {
    private final TextView titleView;

    private final ImageButton newAccountButton, existingAccountButton;

    private final PlayController playController;


    public SelectLoginDialog(FenreNexActivity activity, PlayController playController) {
        super(activity, android.R.style.Theme_Panel);

        this.playController = playController;
        setContentView(R.layout.g4a_select_login_dialog);
        this.titleView = findViewById(R.id.g4a_selectLoginTitle);

        Resources res = activity.getResources();

        // The game name comes from the g4a_game resource and is filled into the title format
        // string.
        String gameLabel = new ResourceLookup(activity).getString("g4a_game");
        titleView.setText(res.getString(R.string.g4a_selectLoginDialogTitle, gameLabel));

        newAccountButton = findViewById(R.id.g4a_selectLoginNew);
        existingAccountButton = findViewById(R.id.g4a_selectLoginExisting);

        newAccountButton.setOnClickListener(this);
        existingAccountButton.setOnClickListener(this);
    }

    /**
     * Clicks from any other view are ignored, and the dialog stays open.
     */
    public void onClick(View v) {
        if (v == newAccountButton) {
            dismiss();
            playController.fireEventFrom(PlayState.SELECT_LOGIN, PlayEvent.CREATE_ACCOUNT);
        }
        else if (v == existingAccountButton) {
            dismiss();
            playController.fireEventFrom(PlayState.SELECT_LOGIN, PlayEvent.LOGIN_EXISTING);
        }
    }
}
