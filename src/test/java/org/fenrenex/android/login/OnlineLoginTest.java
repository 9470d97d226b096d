/*
 * Drives the Go Fish activity's sign-in flow under Robolectric: choose online, choose a new or an
 * existing account, fill in name, password and email, send, then run the main looper so the
 * store's reply is handled. start() builds a fresh activity each time, so one test can run several
 * sign-ins in a row while the account made in the first stays stored for the later ones. After a
 * refused sign-in, assertErrorShown closes the error dialog and checks that the online-or-offline
 * choice is back, which is the dialog login() starts from.
 */
package org.fenrenex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.fenrenex.android.R;
import org.fenrenex.android.games.gofish.GoFishActivity;
import org.fenrenex.gamestore.client.AccountManager;
import org.fenrenex.util.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Signing in from the online choice, with the game-store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineLoginTest {

    private GoFishActivity activity;

    private void start() {
        // the store's answer comes on the main thread's next turn
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start and resume, which leaves the
        // online-or-offline dialog showing; login() and the cancel test read it from there.
        activity = Robolectric.buildActivity(GoFishActivity.class).setup().get();
    }

    /** Fills in the form after the online choice and waits for the store's answer. */
    private void login(int choice, String name, String password, String email)  {
        Dialog online = ShadowDialog.getLatestDialog();
        // Each click opens a new dialog, so the latest dialog is read again after every step
        // rather than kept.
        online.findViewById(R.id.g4a_online).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.g4a_loginName)).setText(name);
        ((EditText) form.findViewById(R.id.g4a_loginPassword)).setText(password);
        ((EditText) form.findViewById(R.id.g4a_loginEmail)).setText(email);
        form.findViewById(R.id.g4a_loginSend).performClick();
        // The store's reply is posted to the main looper; without this idle the seat name and any
        // error dialog would not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the error dialog's button, which must show with the given text. */
    private void assertErrorShown(String text) {
        Dialog error = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        error.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match means the message appears once, neither missing nor repeated.
        assertEquals(1, found.size());
        found.clear();
        error.getWindow().getDecorView().findViewsWithText(found, "OK", View.FIND_VIEWS_WITH_TEXT);
        // The button is found by its "OK" label; get(0) throws if no such view exists.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnlineOrOfflineDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createAccountThenLogInAgainOrFail()  {
        start();
        login(R.id.g4a_selectLoginNew, "ann", "secret", "ann@example.org");
        assertEquals("ann", activity.getGameContext().getModel().getModelState().getSeatTable().getPlayer(0).getName());
        // A second AccountManager over the same "g4a" preferences shows that the new account was
        // written there.
        AccountManager accounts = new AccountManager("test", new Settings(activity.getSharedPreferences("g4a", 0)));
        assertTrue(accounts.getAccountNames().contains("ann"));

        start();
        login(R.id.g4a_selectLoginExisting, "ann", "wrong", "");
        assertErrorShown("Wrong name or password");
        // No start() is needed here, because closing the error dialog brought back the choice that
        // login() begins with.
        login(R.id.g4a_selectLoginExisting, "ann", "secret", "");
        assertEquals("ann", activity.getGameContext().getModel().getModelState().getSeatTable().getPlayer(0).getName());

        start();
        login(R.id.g4a_selectLoginNew, "", "", "");
        assertErrorShown("Name and password are needed");

        start();
        login(R.id.g4a_selectLoginNew, "ann", "other", "ann@example.org");
        // The name was registered earlier in this test, so a new account with it is refused
        // whatever the password.
        assertErrorShown("That name is taken.");
    }

    @Test
    public void cancellingTheLoginChoiceShowsTheOnlineOrOfflineChoiceAgain() {
        start();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.g4a_online).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectLoginDialog);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog object that was clicked is showing again once the cancel has been run on
        // the looper.
        assertTrue(choice.isShowing());
    }
}
