package org.fenrenex.android.play;

import org.fenrenex.android.login.LoginFormDialog;
import org.fenrenex.android.login.OnlineOrOfflineDialog;

/**
 * Leads the play screen from the choice between online and offline play, through signing in, to
 * the match. Events come from the dialogs and the login task.
 */
public class PlayController {

    private final GamePlayActivity activity;

    private PlayState state = PlayState.SELECT_LOGIN;

    public PlayController(GamePlayActivity activity) {
        this.activity = activity;
    }

    public GamePlayActivity getActivity() {
        return activity;
    }

    public boolean isInState(PlayState expected) {
        return state == expected;
    }

    /**
     * Fires the event only while in the expected state, so that a stale dialog does nothing.
     */
    public void fireEventFrom(PlayState expected, PlayEvent event) {
        if (state == expected) {
            fireEvent(event);
        }
    }

    public void fireEvent(PlayEvent event) {
        switch (event) {
        case GO_OFFLINE:
            state = PlayState.PLAYING;
            activity.startMatch();
            break;
        case CREATE_ACCOUNT:
            state = PlayState.CREATING_ACCOUNT;
            new LoginFormDialog(activity, true).show();
            break;
        case LOGIN_EXISTING:
            state = PlayState.LOGGING_IN;
            new LoginFormDialog(activity, false).show();
            break;
        case LOGGED_IN:
            state = PlayState.PLAYING;
            activity.keepAccount();
            activity.startMatch();
            break;
        case LOGIN_FAILED:
            state = PlayState.SELECT_LOGIN;
            new OnlineOrOfflineDialog(activity, this).show();
            break;
        default:
            break;
        }
    }
}
