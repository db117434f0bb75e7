package stubserver;

import com.google.gson.JsonObject;

/**
 * Test-only back office: publishes more rows like a stored one (paging needs more rows than the
 * seed holds).
 */
public final class Publish {
    private Publish() {
    }

    /** Adds n copies of the row of table whose key is id; the copies' keys are id-1, id-2, ... */
    public static void copies(StubServer server, String table, String key, String id, int n) {
        // One lock covers the find and all the adds, so the copies go in as one batch.
        synchronized (server.db) {
            JsonObject row = server.db.find(table, key, id);
            for (int i = 1; i <= n; i++) {
                // A deep copy, so changing a copy's key or nested values leaves the stored row as
                // it is.
                JsonObject copy = row.deepCopy();
                copy.addProperty(key, id + "-" + i);
                server.db.add(table, copy);
            }
        }
    }
}
