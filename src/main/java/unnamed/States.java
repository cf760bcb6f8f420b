/*
 * Makes mutable states. The value is snapshot state of the Compose runtime, so compositions that
 * read it recompose when it is set.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class States {
    private States() {
    }

    /** A readable and settable state. */
    public static final class Mutable implements ReadableState {
        private final MutableState<Object> state;

        Mutable(Object initial) {
            state = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
        }

        @Override
        public Object getValue() {
            return state.getValue();
        }

        public void setValue(Object value) {
            state.setValue(value);
        }
    }

    public static Mutable mutableOf(Object initial) {
        return new Mutable(initial);
    }
}
