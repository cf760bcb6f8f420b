/*
 * Turns the per-table day spans that SyncQueryBuilder.addRanges gathered (key "table\tyyyyMMdd",
 * value {from, until}) into exclusion rows of the account for the batch's watch.
 */
package unnamed;

import java.util.List;
import java.util.function.BiConsumer;

public final class RangeCollector implements BiConsumer<Object, Object> {
    public final List ranges;
    public final String account;
    public final SyncBatch batch;

    public RangeCollector(List ranges, String account, SyncBatch batch) {
        this.ranges = ranges;
        this.account = account;
        this.batch = batch;
    }

    @Override
    public final void accept(Object key, Object value) {
        String[] parts = ((String) key).split("\t");
        long[] span = (long[]) value;
        int day = Integer.parseInt(parts[1]);
        ranges.add(new ExclusionRow(account, parts[0], span[0], span[1], day, day, batch.deviceId));
    }
}
