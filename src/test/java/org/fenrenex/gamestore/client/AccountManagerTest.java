/*
 * Tests AccountManager against a real SharedPreferences file named "accounts" supplied by
 * Robolectric. The file is wrapped in one Settings that every manager in a test shares. Because of
 * that, a second manager with the same owner reads back whatever the first one stored, and the
 * tests can edit the stored keys directly.
 */
package org.fenrenex.gamestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;

import org.fenrenex.user.account.Account;
import org.fenrenex.util.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final Settings settings = new Settings(RuntimeEnvironment.getApplication()
                    .getSharedPreferences("accounts", Context.MODE_PRIVATE));

    private final AccountManager manager = new AccountManager("owner", settings);

    @Test
    public void remembersAccountsAcrossManagers() {
        // The "#guest" account is set first, then ann. The next manager reports ann as the last
        // account and lists only ann by name.
        manager.setAccount(new Account(2, "#guest", "g", new Date()));
        manager.setAccount(new Account(1, "ann", "pw", new Date()));

        AccountManager next = new AccountManager("owner", settings);
        assertEquals("ann", next.getLastAccount());
        assertEquals("pw", next.getStoredPassword("ann"));
        assertEquals(Arrays.asList("ann"), next.getAccountNames());
    }

    @Test
    public void removingTheCurrentAccountLogsOut() {
        manager.setAccount(new Account(1, "ann", "pw", new Date()));
        // Removing the account that is logged in also logs out and clears both the last account
        // and its password.
        manager.removeAccount("ann");

        assertFalse(manager.isLoggedIn());
        assertNull(manager.getLastAccount());
        assertNull(manager.getStoredPassword("ann"));
    }

    @Test
    public void countsOneLoginPerDay() {
        manager.load();
        assertEquals(1, manager.getLoginCount());

        settings.beginEdit();
        // Moving the stored "last-day" back by one makes the next load() count as a new day, so
        // the count goes from 1 to 2.
        settings.putInt("last-day", settings.getInt("last-day", 0) - 1);
        settings.commit();
        manager.load();
        assertEquals(2, manager.getLoginCount());
    }
}
