/*
 * Holds a long as snapshot-managed state that can also be written to a Parcel. Reads go through
 * FlowDefaults.readable on the record chain headed by current. Writes go through writable
 * under FlowDefaults.lock and are followed by notifyWrite. The Object getValue and setValue pair
 * boxes into and unboxes from that same long path.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableLongState extends StateObject implements Parcelable, IntState, AnimatedFloat, ValueSetter {
    public static final Parcelable.Creator<ParcelableLongState> CREATOR = new IntStateCreator((byte) 7);
    /**
     * Head of the record chain: the constructor installs it, assignFirstStateRecord replaces it,
     * and every read and write starts from it.
     */
    public LongStateRecord current;

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.current;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previousRecord, StateRecord currentRecord, StateRecord appliedRecord) {
        // Conflicting writes merge only when the current and applied records hold the same long.
        // Otherwise null reports them as unmergeable, and previousRecord is never consulted.
        if (((LongStateRecord) currentRecord).value == ((LongStateRecord) appliedRecord).value) {
            return currentRecord;
        }
        return null;
    }

    @Override
    public final void prependStateRecord(StateRecord stateRecord) {
        this.current = (LongStateRecord) stateRecord;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return EmptyMarker.neverEqualPolicy;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final long getLongValue() {
        return ((LongStateRecord) FlowDefaults.readable(this.current, this)).value;
    }

    public final void setValue(long value) {
        LongStateRecord longStateRecord = (LongStateRecord) FlowDefaults.current(this.current);
        // An equal value returns before the lock is taken, so no record is written and no write
        // notification is sent.
        if (longStateRecord.value == value) {
            return;
        }
        LongStateRecord firstRecord = this.current;
        Snapshot currentSnapshot;
        synchronized (FlowDefaults.lock) {
            currentSnapshot = FlowDefaults.currentSnapshot();
            ((LongStateRecord) FlowDefaults.writable(firstRecord, this, currentSnapshot, longStateRecord)).value = value;
        }
        // notifyWrite runs after the lock is released, using the snapshot captured inside it.
        FlowDefaults.notifyWrite(currentSnapshot, this);
    }

    @Override
    public final Object getValue() {
        return getLongValue();
    }

    @Override
    public final void setValue(Object value) {
        // Any Number is accepted and narrowed with longValue, so 2.9 stores 2; a non-Number throws
        // ClassCastException.
        setValue(((Number) value).longValue());
    }

    @Override
    public final String toString() {
        LongStateRecord longStateRecord = (LongStateRecord) FlowDefaults.current(this.current);
        StringBuilder sb = new StringBuilder("MutableLongState(value=");
        sb.append(longStateRecord.value);
        sb.append(")@");
        sb.append(hashCode());
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(getLongValue());
    }

    public ParcelableLongState(long value) {
        Snapshot currentSnapshot = FlowDefaults.currentSnapshot();
        LongStateRecord longStateRecord = new LongStateRecord(currentSnapshot.getId(), value);
        // Outside the global snapshot, a second record with id 1 and the same value is chained
        // behind the first.
        if (!(currentSnapshot instanceof GlobalSnapshot)) {
            longStateRecord.next = new LongStateRecord(1L, value);
        }
        this.current = longStateRecord;
    }
}
