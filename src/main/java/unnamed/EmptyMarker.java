/*
 * Shared marker objects told apart by kind. Kinds 0-2 are the state mutation policies (MutationPolicy):
 * 0 counts equal values (equals) as no change, 1 only the same object, 2 never counts a write as
 * no change.
 */
package unnamed;

import java.util.Objects;

public final class EmptyMarker implements MutationPolicy, ContextKey {
    /** The structural policy (equal values are no change), the default of new states. */
    public static final EmptyMarker defaultPolicy = new EmptyMarker((byte) 0);
    /** Only the same object is no change. */
    public static final EmptyMarker referentialPolicy = new EmptyMarker((byte) 1);
    /** Every write is a change. */
    public static final EmptyMarker neverEqualPolicy = new EmptyMarker((byte) 2);

    public final byte kind;

    public EmptyMarker(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean equivalent(Object first, Object second) {
        switch (kind) {
            case 0:
                return Objects.equals(first, second);
            case 1:
                return first == second;
            default:
                return false;
        }
    }
}
