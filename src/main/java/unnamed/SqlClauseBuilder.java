/*
 * Turns map entries into SQL condition strings, or forwards them, appending results to a shared
 * list; which constructor ran fixes the mode. With mode 0, each AccountSourceKey key and its List of
 * ranges becomes one parenthesized clause. With mode 1, each name key's inner Map is walked by a
 * ResultCollector that writes into the same list (the extra is then the table's DeviceInfo).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class SqlClauseBuilder implements BiConsumer {
    public final ArrayList list;
    public final byte mode;
    public final String column;
    /**
     * Holds the table name in mode 0 and the table (DeviceInfo) in mode 1; accept casts it according to
     * mode.
     */
    public final Object extra;

    public SqlClauseBuilder(ArrayList list, String column, DeviceInfo batch) {
        this.mode = 1;
        this.list = list;
        this.column = column;
        this.extra = batch;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (this.mode) {
            case 0:
                AccountSourceKey pair = (AccountSourceKey) key;
                String table = (String) this.extra;
                List ranges = (List) value;
                String packageClause = "";
                // An empty pair.second adds no column condition, leaving only the ssoid test and
                // the time ranges.
                if (!pair.second.isEmpty()) {
                    StringBuilder prefixed = HashUtil.buildPrefixed(" AND ", this.column, "=");
                    StringBuilder quoted = new StringBuilder("'");
                    quoted.append(("WatchLink:" + pair.second).replace("'", "''"));
                    quoted.append("'");
                    packageClause = prefixed.append(quoted.toString()).toString();
                }
                StringBuilder prefixed2 = HashUtil.buildPrefixed("(", table, ".ssoid=");
                StringBuilder quoted2 = new StringBuilder("'");
                // Single quotes are doubled so the value stays one SQL literal: o'k becomes
                // 'o''k'.
                quoted2.append(pair.first.replace("'", "''"));
                quoted2.append("'");
                String clause = prefixed2.append(quoted2.toString()).append(packageClause).append(" AND ").append(TimeWindows.buildOrClause(ranges, 0, ranges.size())).append(")").toString();
                this.list.add(clause);
                return;
            default:
                // Any mode other than 0 lands here, and only the DeviceInfo constructor produces
                // it.
                String name = (String) key;
                ((Map) value).forEach(new ResultCollector(this.list, this.column, name, (DeviceInfo) this.extra, (byte) 0));
                return;
        }
    }

    public SqlClauseBuilder(String column, ArrayList list, String table) {
        this.mode = 0;
        this.column = column;
        this.list = list;
        this.extra = table;
    }
}
