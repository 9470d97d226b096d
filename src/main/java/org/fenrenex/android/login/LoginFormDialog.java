/*
 * A dialog that collects a name and password, plus an e-mail only when it is opening a new
 * account. Pressing send closes it and passes the fields to the activity's login.
 */
package org.fenrenex.android.login;

import android.view.View;
import android.widget.EditText;

import org.fenrenex.android.R;
import org.fenrenex.android.play.GamePlayActivity;
import org.fenrenex.android.view.GameDialog;

/**
 * Takes the name and password, and the e-mail for a new account, then has the activity sign in.
 */
public class LoginFormDialog extends GameDialog implements View.OnClickListener {
    private final EditText nameView, passwordView, emailView;

    private final boolean newAccount;

    public LoginFormDialog(GamePlayActivity activity, boolean newAccount) {
        super(activity, android.R.style.Theme_Panel);
        this.newAccount = newAccount;
        setContentView(R.layout.g4a_login_form);
        nameView = findViewById(R.id.g4a_loginName);
        passwordView = findViewById(R.id.g4a_loginPassword);
        emailView = findViewById(R.id.g4a_loginEmail);
        // GONE rather than hidden, so for an existing account the e-mail field takes no space.
        emailView.setVisibility(newAccount ? View.VISIBLE : View.GONE);
        findViewById(R.id.g4a_loginSend).setOnClickListener(this);
        // Not cancelable, so pressing send is the only way to close it.
        setCancelable(false);
    }

    public void onClick(View v) {
        dismiss();
        // Null for an existing account, which tells login to sign in rather than create an
        // account.
        String email = newAccount ? emailView.getText().toString() : null;
        ((GamePlayActivity) getGameActivity()).login(nameView.getText().toString(),
                        passwordView.getText().toString(), email);
    }
}
