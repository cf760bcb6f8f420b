/*
 * Observable state made through the Compose runtime: a saveable mutable state compared by equals
 * (AppUtils.createState), and a state derived from a computation.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class StateFactory {
    private StateFactory() {
    }

    public static ParcelableMutableState mutableStateOf(Object value) {
        return AppUtils.createState(value);
    }

    public static ParcelableMutableState createState(Object value) {
        return AppUtils.createState(value);
    }

    /** A state whose value is computed from the states the computation reads. */
    public static State derivedState(Function0 calculation) {
        return SnapshotStateKt.derivedStateOf(calculation);
    }

    /**
     * The same, for a calculation in the ValueProvider form (typed as its marker so that a lambda
     * still goes to the Function0 form).
     */
    public static State derivedState(FunctionMarker calculation) {
        return derivedState((Function0) ((ValueProvider) calculation)::value);
    }
}
