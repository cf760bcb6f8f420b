/*
 * Writes a timing record to a Parcel, preceded by its own total size. Fields go out as startTime,
 * flagsA, flagsB, label, count, endTime, so a reader must take them back in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord implements Parcelable {
    public long endTime;

    public int flagsA;
    public int flagsB;
    public int count;

    public String label;

    public long startTime;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int parcelableFlags) {
        int startDataPos = dest.dataPosition();
        dest.writeInt(0); // total size placeholder
        dest.writeLong(startTime);
        dest.writeInt(flagsA);
        dest.writeInt(flagsB);
        dest.writeString(label);
        dest.writeInt(count);
        dest.writeLong(endTime);
        int endDataPos = dest.dataPosition();
        // Back-patches the size placeholder. total includes the 4-byte size int itself, so 36
        // bytes of fields give 40. The position then returns to the end so later writes follow the
        // record.
        dest.setDataPosition(startDataPos);
        int total = endDataPos - startDataPos;
        dest.writeInt(total);
        dest.setDataPosition(endDataPos);
    }

    public static final Creator<ParcelableRecord> CREATOR = new ParcelableCreator((byte) 2);
}
