/*
 * Writes one entry of a hot reload's details (ReloadStatusNotifier, kind 25) for its message: a new
 * line with the host's package and what became of it (SUCCEEDED, PROCESS_DIED ...).
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class EntryFormatter implements Function1<Map.Entry<?, ?>, CharSequence> {
    public final byte kind;

    public EntryFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Map.Entry<?, ?> entry) {
        return "\n" + entry.getKey() + "：" + entry.getValue();
    }
}
