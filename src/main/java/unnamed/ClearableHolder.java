/*
 * Releasable holder whose release sets its one cached entry to null.
 */
package unnamed;

public final class ClearableHolder extends ReleasableBase {
    public ActionDispatcher3 cachedEntry;

    @Override
    public final void release() {
        this.cachedEntry = null;
    }
}
