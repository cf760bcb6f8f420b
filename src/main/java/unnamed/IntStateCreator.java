/*
 * Parcelable creators told apart by kind: 6 reads a MutableIntStateImpl (one int), 7 a
 * ParcelableLongState (one long).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntStateCreator implements Parcelable.Creator {
    public final byte kind;

    public IntStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 6) {
            return new MutableIntStateImpl(parcel.readInt());
        }
        return new ParcelableLongState(parcel.readLong());
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 6 ? new MutableIntStateImpl[size] : new ParcelableLongState[size];
    }
}
