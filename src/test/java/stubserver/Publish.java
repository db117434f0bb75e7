/*
 * Changes the stub server's tables directly for tests, holding the same lock on server.db that the
 * server's request handler holds, so no request sees a change half done.
 */
package stubserver;

import com.google.gson.JsonObject;

/**
 * Test-only back office: publishes more rows like a stored one (paging needs more rows than the
 * seed holds), or withdraws them.
 */
public final class Publish {
    private Publish() {
    }

    /** Adds n copies of the row of table whose key is id; the copies' keys are id-1, id-2, ... */
    public static void copies(StubServer server, String table, String key, String id, int n) {
        synchronized (server.db) {
            JsonObject row = server.db.find(table, key, id);
            for (int i = 1; i <= n; i++) {
                // deepCopy keeps the copy's nested objects apart from the stored row.
                JsonObject copy = row.deepCopy();
                // Id "c7" with n = 2 adds keys "c7-1" and "c7-2".
                copy.addProperty(key, id + "-" + i);
                server.db.add(table, copy);
            }
        }
    }

    /** Withdraws every row of table (status 2: no longer listed). */
    public static void withdrawAll(StubServer server, String table) {
        synchronized (server.db) {
            for (JsonObject row : server.db.t(table)) {
                row.addProperty("status", 2);
            }
        }
    }
}
