/*
 * Makes the array a collection is copied into (Collection.toArray(IntFunction)), chosen by kind:
 * 3 gives a String array of the asked size (the APK paths a dex scan reads).
 */
package unnamed;

import java.util.function.IntFunction;

public final class ArrayAllocator implements IntFunction<Object[]> {
    public final byte kind;

    public ArrayAllocator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object[] apply(int size) {
        return new String[size];
    }
}
