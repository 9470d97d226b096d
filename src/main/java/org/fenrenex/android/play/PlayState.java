package org.fenrenex.android.play;

/**
 * Where the play screen stands: choosing how to play, signing in, or playing.
 */
public enum PlayState {
    SELECT_LOGIN, CREATING_ACCOUNT, LOGGING_IN, PLAYING
}
