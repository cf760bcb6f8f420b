/*
 * Trace counters for the system tracer.
 */
package unnamed;

import android.os.Trace;

public final class Tracing {
    private Tracing() {
    }

    public static void counter(String name, int value) {
        Trace.setCounter(name, value);
    }
}
