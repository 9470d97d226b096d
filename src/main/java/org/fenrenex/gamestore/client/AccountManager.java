/*
 * Keeps the signed-in account, its remembered flag and a daily login count, persisting them
 * through Settings. The constructor runs load, which counts a new day, copies the last account
 * into the legacy entries and then drops the persisted last-account key. setAccount records a
 * login and stores the password under account.<name>. logout and clearAccount fall back to the
 * shared NO_ACCOUNT placeholder. Every settings write is wrapped in beginEdit and commit.
 */
package org.fenrenex.gamestore.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.fenrenex.user.account.Account;
import org.fenrenex.user.account.AccountInfo;
import org.fenrenex.util.Settings;

/**
 * Caches the information relating to the player and her games account.
 */
public class AccountManager {
    /**
     * A shared placeholder account assigned by clearAccount; every AccountManager uses this same
     * static instance.
     */
    public static final Account NO_ACCOUNT = new Account(0, "", "",
                    new Date());

    /**
     * Name of the most recently used account, kept in memory even after load removes it from
     * settings; null when there is none.
     */
    private String accountName;

    private Account account;

    private int loginCount;

    private String legacyName;

    private String legacyPassword;

    private boolean loggedIn;

    private boolean remembered;

    private final String ownerId;

    private final Settings settings;

    public AccountManager(String ownerId, Settings settings) {
        this.ownerId = ownerId;
        this.settings = settings;
        // load reads settings, so settings must be assigned before this call.
        load();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isRemembered() {
        return remembered;
    }

    public String getAccountName() {
        return account == null ? null : account.getName();
    }

    public String getAccountKey() {
        return account == null ? null : account.getKey();
    }

    /**
     * The name of the account used as last. It might no longer exist.
     */
    public String getLastAccount() {
        return accountName;
    }

    public AccountType getAccountType() {
        return accountName == null ? AccountType.FENRENEX : AccountType.fromAccountName(accountName);
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void logout() {
        clearAccount();
        // clearAccount sets remembered to true, so logout must reset it to false after that call.
        remembered = false;
        loggedIn = false;
    }

    public void clearAccount() {
        account = NO_ACCOUNT;
        loggedIn = false;
        accountName = null;
        remembered = true;

        settings.beginEdit();
        settings.putString("last-account", null);
        settings.commit();

        // Writes the counts onto NO_ACCOUNT itself, the static instance shared by every
        // AccountManager.
        account.setLoginCount(loginCount);
        account.setSessionCount(loginCount);
    }

    public void setAccount(AccountInfo accountInfo) {
        // Throws ClassCastException unless the AccountInfo is an Account.
        this.account = (Account) accountInfo;
        loggedIn = true;
        accountName = account.getName();

        settings.beginEdit();
        settings.putString("account." + accountName, account.getPassword());
        settings.putString("last-account", accountName);
        settings.commit();
        remembered = true;
    }

    public Account getAccount() {
        return account;
    }

    public void load() {
        legacyName = settings.getString("legacy-name", null);
        legacyPassword = settings.getString("legacy-password", null);
        accountName = settings.getString("last-account", null);
        loginCount = settings.getInt("login-count", 0);

        int lastDay = settings.getInt("last-day", 0);
        // Whole days since the Unix epoch in UTC, at 86,400,000 ms per day.
        int currentDay = (int) (System.currentTimeMillis() / 86400000L);

        // Increments at most once per day: with last-day 19000 and today 19001 the count rises,
        // and a second load on the same day sees equal values and leaves it unchanged.
        if (lastDay < currentDay) {
            loginCount++;
        }
        // Copies the last account into the legacy entries when no legacy name exists, or when the
        // name does not start with '#'. A '#' name never replaces an existing legacy name.
        if (accountName != null && (legacyName == null || accountName.charAt(0) != '#')) {
            legacyName = accountName;
            legacyPassword = getStoredPassword(legacyName);
        }

        settings.beginEdit();
        settings.remove("last-account");
        settings.putInt("login-count", loginCount);
        settings.putInt("last-day", currentDay);
        settings.putString("legacy-name", legacyName);
        settings.putString("legacy-password", legacyPassword);
        settings.commit();
    }

    public void removeAccount(String accountName) {
        settings.beginEdit();
        settings.remove("account." + accountName);
        settings.commit();

        // Removing the most recently used account also logs out.
        if (accountName.equals(this.accountName)) {
            logout();
        }
    }

    public List<String> getAccountNames() {
        List<String> result = new ArrayList<String>();
        String prefix = "account.";
        for (String key : settings.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                String name = key.substring(prefix.length());
                // Names starting with '#' are left out, so account.#x is skipped while
                // account.alice yields alice.
                if (name.startsWith("#")) {
                    continue;
                }
                result.add(name);
            }
        }

        return result;
    }

    public String getStoredPassword(String accountName) {
        return settings.getString("account." + accountName, null);
    }

    public String getOwnerId() {
        return ownerId;
    }
}
