/*
 * The calls that a StartupHookInstaller's hooks see before their owner is ready, and then the
 * owner itself: record keeps a call until a consumer is attached and hands it straight on after.
 * attach (also named post and replay by its callers) sets the consumer and replays the kept calls
 * that are still within the 15000 ms tap window of the given clock readings, oldest first; older
 * ones are dropped. At most 16 calls are kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class HookCallCache {
    public final ArrayList<HookRecord> records = new ArrayList<>();
    public Consumer consumer;

    public void record(HookRecord record) {
        Consumer target;
        synchronized (this) {
            target = consumer;
            if (target == null) {
                if (records.size() == 16) {
                    records.remove(0);
                }
                records.add(record);
                return;
            }
        }
        target.accept(record);
    }

    public void attach(Consumer target, long now, long elapsedNow) {
        ArrayList<HookRecord> kept;
        synchronized (this) {
            consumer = target;
            kept = new ArrayList<>(records);
            records.clear();
        }
        for (HookRecord record : kept) {
            if (AppUtils.isWithinTapWindow(record.wallTimeMillis, record.elapsedRealtimeMillis, now, elapsedNow)) {
                target.accept(record);
            }
        }
    }

    public void post(Consumer target, long now, long elapsedNow) {
        attach(target, now, elapsedNow);
    }

    public void replay(Consumer target, long now, long elapsedNow) {
        attach(target, now, elapsedNow);
    }
}
