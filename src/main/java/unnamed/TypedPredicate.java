/*
 * Predicate whose test is chosen by kind. Kind 2 matches a scan result that is marked
 * unavailable ("!unavailable": a prompt found in no or in too many places), which callers
 * remove before use.
 */
package unnamed;

import java.util.function.Predicate;

public final class TypedPredicate<T> implements Predicate<T> {
    public final byte kind;

    public TypedPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(T value) {
        switch (kind) {
            default:
                return "!unavailable".equals(value);
        }
    }
}
