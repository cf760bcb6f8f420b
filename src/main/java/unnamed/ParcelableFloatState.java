/*
 * Holds a float as snapshot-aware observable state, stored in a chain of FloatRecord objects
 * headed by firstRecord. Reads go through FlowDefaults.readable. Writes obtain a writable record
 * under FlowDefaults.lock and then report the change. Merging two concurrent writes succeeds only
 * when both wrote the same value. The state can also be written to a Parcel as a single float.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFloatState extends StateObject implements Parcelable, IntState, ValueSetter, AnimatedFloat {
    public FloatRecord firstRecord;

    public ParcelableFloatState(float value) {
        Snapshot snapshot = FlowDefaults.currentSnapshot();
        FloatRecord firstRecord = new FloatRecord(value, snapshot.getId());
        // Inside a non-global snapshot, the first record carries that snapshot's id. A second
        // record, stamped 1L and holding the same value, is chained behind it.
        if (!(snapshot instanceof GlobalSnapshot)) {
            firstRecord.next = new FloatRecord(value, 1L);
        }
        this.firstRecord = firstRecord;
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return firstRecord;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        FloatRecord firstRecord = (FloatRecord) current;
        FloatRecord secondRecord = (FloatRecord) applied;
        // When both writes agree, for example 0.5 and 0.5, current is returned as the merged
        // result. Differing values return null, leaving the conflict unresolved.
        if (firstRecord.value == secondRecord.value) {
            return current;
        }
        return null;
    }

    @Override
    public final void prependStateRecord(StateRecord stateRecord) {
        firstRecord = (FloatRecord) stateRecord;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return EmptyMarker.neverEqualPolicy;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final float getFloatValue() {
        return ((FloatRecord) FlowDefaults.readable(firstRecord, this)).value;
    }

    @Override
    public final Object getValue() {
        return Float.valueOf(getFloatValue());
    }

    public final void setFloatValue(float value) {
        FloatRecord firstRecord = (FloatRecord)
                FlowDefaults.current(this.firstRecord);
        // Skips both the write and the change notification when the current record already holds
        // this value.
        if (firstRecord.value == value) {
            return;
        }
        FloatRecord record = this.firstRecord;
        Snapshot snapshot;
        synchronized (FlowDefaults.lock) {
            snapshot = FlowDefaults.currentSnapshot();
            ((FloatRecord) FlowDefaults.writable(record, this, snapshot, firstRecord)).value = value;
        }
        // The write is reported only after the lock is released, with the snapshot captured inside
        // it.
        FlowDefaults.notifyWrite(snapshot, this);
    }

    @Override
    public final void setValue(Object obj) {
        setFloatValue(((Number) obj).floatValue());
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + ((FloatRecord) FlowDefaults.current(firstRecord)).value + ")@" + hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(getFloatValue());
    }

    public static final Parcelable.Creator<ParcelableFloatState> CREATOR = new ParcelableCreator((byte) 5);
}
