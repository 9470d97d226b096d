package org.fenrenex.gamestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GameStoreClientTest {
    private final GameStoreClient client = new GameStoreClient();

    private String login(String name, String password, String email) {
        return client.login("gofish", AccountType.FENRENEX, name, password, email, "en");
    }

    @Test
    public void createsAnAccountAndSignsIn() {
        assertNull(login("ann", "pw", "ann@example.org"));
        assertNull(login("ann", "pw", null));
    }

    @Test
    public void refusesATakenNameAndAWrongPassword() {
        login("ann", "pw", "ann@example.org");
        assertEquals("Conflict", login("ann", "other", "x@example.org"));
        assertNotNull(login("ann", "wrong", null));
        assertNotNull(login("bob", "pw", null));
    }
}
