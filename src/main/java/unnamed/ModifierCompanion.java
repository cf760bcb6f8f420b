/*
 * The empty modifier (Compose UI's Modifier companion): it holds no element, so all() is true,
 * fold() returns its initial value and then() returns the other modifier.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModifierCompanion implements ComposeModifier {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion();

    private ModifierCompanion() {
    }

    @Override
    public boolean all(Function1 predicate) {
        return true;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public ComposeModifier then(ComposeModifier other) {
        return other;
    }

    @Override
    public String toString() {
        return "Modifier";
    }
}
