/*
 * What the nap hooks (NapHealthSyncHook) changed on one sleep card, saved before the change so
 * that restoreRow can undo it: the card's adapter and its original list, the adapter's flag and
 * the card's visible flag as they were, and snapshots of the title views.
 */
package unnamed;

import java.util.List;

public final class ValueKey {
    public final Object adapter;
    public final List<?> original;
    public final boolean hadSaved;
    public final boolean visible;
    public final List<ViewTreeSnapshot> titleRestore;

    public ValueKey(Object adapter, List<?> original, boolean hadSaved, boolean visible, List<ViewTreeSnapshot> titleRestore) {
        this.adapter = adapter;
        this.original = original;
        this.hadSaved = hadSaved;
        this.visible = visible;
        this.titleRestore = titleRestore;
    }
}
