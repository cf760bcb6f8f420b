/*
 * Stand-in for the toolkit's modifier chain (Compose UI's Modifier). A modifier is one element or
 * a chain of elements joined with then(); all() and fold() walk the elements from the outermost
 * (left) to the innermost (right). The empty modifier is ModifierCompanion.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ComposeModifier {
    /** True when the predicate holds for every element of the chain. */
    boolean all(Function1 predicate);

    /** Folds the elements from left to right, starting from the initial value. */
    Object fold(Object initial, Function2 operation);

    /** True when the predicate holds for at least one element of the chain. */
    default boolean any(Function1 predicate) {
        return !all(element -> !((Boolean) predicate.invoke(element)));
    }

    /** Chains other after this modifier; the empty modifier leaves this one as it is. */
    default ComposeModifier then(ComposeModifier other) {
        return other == ModifierCompanion.INSTANCE ? this : new CombinedModifier(this, other);
    }

    /** One element of a chain: it stands for itself in all() and fold(). */
    interface Element extends ComposeModifier {
        @Override
        default boolean all(Function1 predicate) {
            return (Boolean) predicate.invoke(this);
        }

        @Override
        default Object fold(Object initial, Function2 operation) {
            return operation.invoke(initial, this);
        }
    }
}
