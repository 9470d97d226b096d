package org.fenrenex.user.account;

import java.util.Date;

/**
 * A player's games account: its id at the game store, name, password and creation date, and the
 * login and session counts of this device.
 */
public class Account implements AccountInfo {
    private final int id;

    private final String name;

    private final String password;

    private final Date created;

    private int loginCount;

    private int sessionCount;

    public Account(int id, String name, String password, Date created) {
        this.id = id;
        this.name = name;
        this.password = password;
        this.created = created;
    }

    @Override
    public int getGameId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The key of the account at the game store: its id as text.
     */
    public String getKey() {
        return String.valueOf(id);
    }

    public String getPassword() {
        return password;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }
}
