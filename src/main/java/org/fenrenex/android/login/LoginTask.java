/*
 * Runs a game store login off the main thread while a wait dialog is shown, then reports the
 * outcome to the play controller as events. startLogin stores the credentials, shows the dialog,
 * starts the task and fires LOGIN_SENT. The background step returns an error code, where null
 * means success. A result or a cancel dismisses the dialog, and success and failure only fire
 * events while the controller is logging in or creating an account. The static helpers turn error
 * codes into localized dialogs and offer a store link when the client is outdated.
 */
package org.fenrenex.android.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;

import org.fenrenex.android.R;
import org.fenrenex.android.play.GamePlayActivity;
import org.fenrenex.android.play.PlayController;
import org.fenrenex.android.play.PlayEvent;
import org.fenrenex.android.play.PlayState;
import org.fenrenex.android.resources.ResourceLookup;
import org.fenrenex.android.view.MessageDialog;
import org.fenrenex.android.view.WaitDialog;
import org.fenrenex.gamestore.client.AccountType;
import org.fenrenex.gamestore.client.GameStoreClient;
import org.fenrenex.util.thread.ThreadCheck;

public class LoginTask extends AsyncTask<Void, Void, String> {
    public static String conflictLabel;

    public static String upgradeLabel;

    private final String gameId;

    private final PlayController playController;

    private final GameStoreClient gameStoreClient;

    private WaitDialog progressDialog;

    private String userName, password, email, locale;

    private AccountType accountType;

    public static String defaultLabel;


    public LoginTask(PlayController playController, GameStoreClient gameStoreClient, String gameId) {
        ThreadCheck.checkThread();
        this.playController = playController;
        this.gameStoreClient = gameStoreClient;
        this.gameId = gameId;
    }

    public void startLogin(AccountType accountType, String userName, String password, String email, String locale,
                    String title, String text) {
        this.accountType = accountType;
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.locale = locale;

        GamePlayActivity activity = playController.getActivity();

        progressDialog = new WaitDialog(activity);
        progressDialog.setHeading(title);
        progressDialog.setMessageText(text);
        progressDialog.show();

        // An AsyncTask instance can be executed only once, so each login attempt needs a new
        // LoginTask.
        execute();

        // LOGIN_SENT fires only after the task has been started.
        playController.fireEvent(PlayEvent.LOGIN_SENT);
    }

    @Override
    protected String doInBackground(Void... params) {
        // Runs on a background thread. The returned string is an error code, and null means
        // success.
        return gameStoreClient.login(gameId, accountType, userName, password, email, locale);
    }

    @Override
    protected void onPostExecute(String errorCode) {
        onLoginResult(errorCode);
    }

    protected void onLoginResult(String errorCode) {
        // The wait dialog is dismissed on every outcome, before anything else happens.
        progressDialog.dismiss();

        if (errorCode == null) {
            notifyLoggedIn();
        }
        else {
            // LOGIN_FAILED fires only when the user closes the error dialog. If the controller has
            // already left both login states, no dialog is shown and so no failure event fires.
            showErrorIfLoggingIn(playController, R.string.g4a_loginErrorDialogTitle, errorCode,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    notifyLoginFailed();
                                }
                            });
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        progressDialog.dismiss();
        // A cancelled task reports failure at once, without an error dialog.
        notifyLoginFailed();
    }

    void notifyLoggedIn() {
        // A result that arrives after the controller has left both login states fires no event.
        if (playController.isInState(PlayState.LOGGING_IN) || playController.isInState(PlayState.CREATING_ACCOUNT)) {
            playController.fireEvent(PlayEvent.LOGGED_IN);
        }
    }

    static void showErrorIfLoggingIn(PlayController playController, int titleId, String errorMessage,
                    DialogInterface.OnClickListener listener) {
        if (playController.isInState(PlayState.LOGGING_IN) || playController.isInState(PlayState.CREATING_ACCOUNT)) {
            showErrorDialog(playController.getActivity(), titleId, errorMessage, listener);
        }
    }

    public static void showErrorDialog(final GamePlayActivity activity, int titleId, String errorMessage,
                    final DialogInterface.OnClickListener listener) {

        int buttonCount = 1;
        Resources res = activity.getResources();

        String buttonOne = res.getString(R.string.g4a_acceptButton);

        String buttonTwo = "";
        DialogInterface.OnClickListener dialogListener = listener;
        // Codes starting with g4a_ are resource names resolved through ResourceLookup. The literal
        // Conflict maps to the account-exists message, and any other text is shown as it is.
        if (errorMessage.startsWith("g4a_")) {
            String rawMessage = errorMessage;
            errorMessage = new ResourceLookup(activity).getString(rawMessage);
            // An outdated client gets a second button. Whichever button is pressed, the caller's
            // listener always receives index 0.
            if (rawMessage.equals("g4a_oldClientVersion")) {
                buttonCount = 2;
                buttonOne = res.getString(R.string.g4a_updateClient);
                buttonTwo = res.getString(R.string.g4a_loadMatchErrorOffline);
                // the first button opens the market before the original listener is notified
                dialogListener = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (whichButton) {
                        case 0:
                            openMarket(activity);
                            break;
                        default:
                        }

                        listener.onClick(dialog, 0);
                    }
                };
            }
        }
        else if (errorMessage.equals("Conflict")) {
            errorMessage = res.getString(R.string.g4a_createAccountAlreadyExists);
        }

        MessageDialog dialog = new MessageDialog(activity, buttonCount);
        dialog.setHeading(res.getString(titleId));
        dialog.setMessageText(errorMessage);
        dialog.setButtonText(0, buttonOne);

        if (buttonCount > 1) {
            dialog.setButtonText(1, buttonTwo);
        }

        dialog.setListener(dialogListener);

        dialog.show();
    }

    static void openMarket(final GamePlayActivity activity) {
        // The market URI points at this app's own package. The flag removes the market activity
        // from the task when the task is reset.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        activity.startActivity(intent);
    }

    void notifyLoginFailed() {
        if (playController.isInState(PlayState.LOGGING_IN) || playController.isInState(PlayState.CREATING_ACCOUNT)) {
            playController.fireEvent(PlayEvent.LOGIN_FAILED);
        }
    }
}
