/*
 * Parcelable creators told apart by kind: 5 reads a ParcelableFloatState (one float), 2 a
 * ParcelableRecord (its size, then its fields in the order writeToParcel wrote them).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 5) {
            return new ParcelableFloatState(parcel.readFloat());
        }
        ParcelableRecord record = new ParcelableRecord();
        parcel.readInt();
        record.startTime = parcel.readLong();
        record.flagsA = parcel.readInt();
        record.flagsB = parcel.readInt();
        record.label = parcel.readString();
        record.count = parcel.readInt();
        record.endTime = parcel.readLong();
        return record;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 5 ? new ParcelableFloatState[size] : new ParcelableRecord[size];
    }
}
