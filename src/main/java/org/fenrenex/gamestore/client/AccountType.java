package org.fenrenex.gamestore.client;

/**
 * The kind of a games account. There is one kind.
 */
public enum AccountType {
    FENRENEX;

    public static AccountType fromAccountName(String accountName) {
        return FENRENEX;
    }
}
