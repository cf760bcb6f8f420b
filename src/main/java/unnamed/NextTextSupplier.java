/*
 * A semantics block of the settings pages (run on the node's SemanticsConfig). Kind 24 (the
 * section title, WatchSyncScreens.sectionTitle) marks the node as a heading.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NextTextSupplier implements Function1 {
    public final byte kind;

    public NextTextSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object config) {
        ((SemanticsConfig) config).set(PropKeys.HEADING, Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
