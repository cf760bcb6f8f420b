/*
 * One scheduled prefetch: the item index, the context to compose it in, the action to run and
 * the constraints to measure it under. A cancelled request is skipped when its turn comes.
 */
package unnamed;

public final class PrefetchRequest implements PrefetchHandle {
    public final PrefetchHost host;
    public final int index;
    public final Object context;
    public final ItemPrefetchAction action;
    public ConstraintsValue constraints;
    public boolean isCanceled;

    public PrefetchRequest(PrefetchHost host, int index, Object context, ItemPrefetchAction action) {
        this.host = host;
        this.index = index;
        this.context = context;
        this.action = action;
    }

    @Override
    public void cancel() {
        isCanceled = true;
    }
}
