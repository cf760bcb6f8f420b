/*
 * The outcome of one hot reload: a status (SUCCEEDED, NO_TARGETS, UNSUPPORTED, PROCESS_DIED,
 * DISCONNECTED, QUERY_FAILED ...) and, per host package, what became of it. ReloadStatusNotifier
 * turns it into the message the page shows.
 */
package unnamed;

import java.util.Map;

public final class ReloadResult {
    public final String status;
    /** Host package -> its own outcome. */
    public final Map<String, String> details;

    public ReloadResult(String status, Map<String, String> details) {
        this.status = status;
        this.details = details;
    }
}
