package org.fenrenex.user.account;

/**
 * What the rating store needs to know of an account.
 */
public interface AccountInfo {

    /**
     * The account's id at the game store.
     */
    int getGameId();
}
