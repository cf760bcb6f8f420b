/*
 * A clock for the schedulers, by kind: 0 elapsed realtime (SystemClock.elapsedRealtime), 1 wall
 * time (System.currentTimeMillis), both in milliseconds.
 */
package unnamed;

import android.os.SystemClock;

import java.util.function.LongSupplier;

public final class ClockSource implements LongSupplier {
    public final byte kind;

    public ClockSource(byte kind) {
        this.kind = kind;
    }

    @Override
    public long getAsLong() {
        return kind == 0 ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
