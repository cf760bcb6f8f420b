/*
 * Orders the reminder events that the clock and the calendar send the health host, keyed by
 * "sender package:run": each DAILY_OPEN and DAILY_END goes on to the handler, except what comes
 * for a run that has already ended (an open that crossed its end, or a repeated end). Ended runs
 * are kept for 60000 ms, further back than the broadcasts' own freshness window reaches.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class ReminderEventCache {
    public final BiConsumer handler;
    /** Ended runs: key -> elapsedRealtime of the end. */
    public final LinkedHashMap<String, Long> ended = new LinkedHashMap<>();

    public ReminderEventCache(BiConsumer handler) {
        this.handler = handler;
    }

    public void dispatch(String key, ActivityIntentKey event, long at, long elapsed, boolean end) {
        synchronized (this) {
            for (Iterator<Map.Entry<String, Long>> it = ended.entrySet().iterator(); it.hasNext(); ) {
                if (elapsed - it.next().getValue() > 60000L) {
                    it.remove();
                }
            }
            if (ended.containsKey(key)) {
                return;
            }
            if (end) {
                ended.put(key, elapsed);
            }
        }
        handler.accept(key, event);
    }
}
