/*
 * Predicate whose test is chosen by kind. Kind 29 matches a negative timestamp (a Long below 0),
 * which a history bound may not hold.
 */
package unnamed;

import java.util.function.Predicate;

public final class LambdaPredicate implements Predicate {
    public final byte kind;

    public LambdaPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            default:
                return (Long) value < 0L;
        }
    }
}
