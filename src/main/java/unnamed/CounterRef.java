/*
 * Bumps a counter on one of two targets: kind 0 changes a ComposerImpl's nestedSkipping, and any
 * other kind changes a CounterState's count. Paired calls restore the starting value. Nothing
 * checks bounds, and a target that does not match its kind makes the cast throw.
 */
package unnamed;

public final class CounterRef {
    public final byte kind;
    public final Object target;

    public CounterRef(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void decrement() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComposerImpl) target).nestedSkipping--;
                return;
            default:
                ((CounterState) target).count--;
                return;
        }
    }

    public final void increment() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComposerImpl) target).nestedSkipping++;
                return;
            default:
                ((CounterState) target).count++;
                return;
        }
    }
}
