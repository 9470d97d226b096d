// Stand-in for the maker's game-store sign-in service, which is not rebuilt here: an in-memory
// table of account names and passwords.
package org.fenrenex.gamestore.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in to the game store, or creates an account there. Stand-in: accounts live in memory.
 */
public class GameStoreClient {
    /**
     * One store for the whole process, as there is one server for all its clients.
     */
    private static final Map<String, String> passwords = new HashMap<String, String>();

    /**
     * Creates the account when email is not null, else logs in. Returns null on success, else an
     * error code: "Conflict" for a taken name, or a text shown as it is, as for an empty name or
     * password.
     */
    public synchronized String login(String gameId, AccountType type, String userName, String password,
                    String email, String locale) {
        if (userName.isEmpty() || password.isEmpty()) {
            return "Name and password are needed";
        }
        String stored = passwords.get(userName);
        if (email != null) {
            if (stored != null) {
                return "Conflict";
            }
            passwords.put(userName, password);
            return null;
        }
        if (stored == null || !stored.equals(password)) {
            return "Wrong name or password";
        }
        return null;
    }
}
