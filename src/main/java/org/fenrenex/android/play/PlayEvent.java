package org.fenrenex.android.play;

/**
 * What moves the play screen from one state to the next.
 */
public enum PlayEvent {
    GO_OFFLINE, CREATE_ACCOUNT, LOGIN_EXISTING, LOGIN_SENT, LOGGED_IN, LOGIN_FAILED
}
