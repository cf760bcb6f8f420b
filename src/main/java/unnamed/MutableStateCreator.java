/*
 * A Parcelable creator that rebuilds a ParcelableMutableState from a value followed by an int
 * policy code, read in that order. Both createFromParcel overloads go through readState, which
 * uses this class's loader when none is given.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableStateCreator implements Parcelable.ClassLoaderCreator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelableMutableState[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return readState(parcel, null);
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return readState(parcel, classLoader);
    }

    public static ParcelableMutableState readState(Parcel parcel, ClassLoader classLoader) {
        ClassLoader classLoader2;
        if (classLoader != null) {
            classLoader2 = classLoader;
        } else {
            // A null loader falls back to the class loader of MutableStateCreator for reading the
            // value.
            classLoader2 = MutableStateCreator.class.getClassLoader();
        }
        Object readValue = parcel.readValue(classLoader2);
        // Policy code 0 maps to EmptyMarker.neverEqualPolicy, 1 to EmptyMarker.defaultPolicy and 2 to
        // EmptyMarker.referentialPolicy.
        int readInt = parcel.readInt();
        MutationPolicy snapshot2;
        if (readInt != 0) {
            if (readInt != 1) {
                if (readInt != 2) {
                    // Any other code is passed to ErrorReporter.fail with the code between the two
                    // message parts, and null is returned if that call returns. For example, code
                    // 3 gives "Unsupported MutableState policy 3 was restored".
                    ErrorReporter.fail(GeneralUtils.concatWithInt(readInt, "Unsupported MutableState policy ", " was restored"));
                    return null;
                } else {
                    snapshot2 = EmptyMarker.referentialPolicy;
                }
            } else {
                snapshot2 = EmptyMarker.defaultPolicy;
            }
        } else {
            snapshot2 = EmptyMarker.neverEqualPolicy;
        }
        return new ParcelableMutableState(readValue, snapshot2);
    }
}
