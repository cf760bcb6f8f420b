/*
 * Observable state holding one value: the runtime's snapshot mutable state (mutableStateOf) under
 * the project's name, so a composition that reads it is recomposed when it is set to a value that
 * the policy does not count as equivalent. It is written to a Parcel as its value and its policy
 * (0 never equal, 1 structural, 2 referential), which MutableStateCreator reads back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function1;

public final class ParcelableMutableState implements MutableState, Parcelable, ValueSetter {
    public static final Parcelable.Creator<ParcelableMutableState> CREATOR = new MutableStateCreator();

    /** The runtime's snapshot state that holds the value. */
    public final MutableState state;
    public final SnapshotMutationPolicy policy;

    public ParcelableMutableState(Object value, SnapshotMutationPolicy policy) {
        this.policy = policy;
        this.state = SnapshotStateKt.mutableStateOf(value, policy);
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        state.setValue(value);
    }

    /** The value as a long: a packed value (such as an offset, FiniteCheck) held boxed in the state. */
    public long longValue() {
        return ((Number) getValue()).longValue();
    }

    @Override
    public Object component1() {
        return getValue();
    }

    @Override
    public Function1 component2() {
        return value -> {
            setValue(value);
            return kotlin.Unit.INSTANCE;
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(getValue());
        int code;
        if (policy == EmptyMarker.neverEqualPolicy || policy == SnapshotStateKt.neverEqualPolicy()) {
            code = 0;
        } else if (policy == EmptyMarker.defaultPolicy || policy == SnapshotStateKt.structuralEqualityPolicy()) {
            code = 1;
        } else if (policy == EmptyMarker.referentialPolicy || policy == SnapshotStateKt.referentialEqualityPolicy()) {
            code = 2;
        } else {
            throw new IllegalStateException("Only known types of MutableState's SnapshotMutationPolicy are supported");
        }
        parcel.writeInt(code);
    }

    @Override
    public String toString() {
        return "MutableState(value=" + getValue() + ")@" + hashCode();
    }
}
