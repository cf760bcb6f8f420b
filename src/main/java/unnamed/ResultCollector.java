/*
 * Writes the exclusion clause of one account and source of a table: kind 0 turns the
 * published ranges of that pair into span conditions on the table's time or day column (qualified
 * by the name the statement gives the table) and hands them to SqlClauseBuilder's mode 0, which
 * adds the clause to the shared list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class ResultCollector implements BiConsumer {
    public final ArrayList list;
    public final String column;
    public final String name;
    public final DeviceInfo table;
    public final byte kind;

    public ResultCollector(ArrayList list, String column, String name, DeviceInfo table, byte kind) {
        this.list = list;
        this.column = column;
        this.name = name;
        this.table = table;
        this.kind = kind;
    }

    @Override
    public final void accept(Object key, Object value) {
        ArrayList<String> spans = new ArrayList<>();
        for (ExclusionRow row : (List<ExclusionRow>) value) {
            spans.add(table.dateKeyed
                    ? name + "." + table.timeColumn + " BETWEEN " + row.fromDate + " AND " + row.untilDate
                    : name + "." + table.timeColumn + " BETWEEN " + row.fromTime + " AND " + row.untilTime);
        }
        new SqlClauseBuilder(column, list, name).accept(key, spans);
    }
}
