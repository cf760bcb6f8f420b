/*
 * Makes the value for a key that a map does not hold yet (Map.computeIfAbsent), chosen by kind:
 * 15 an empty list (the nights of one sleep day), 16 an empty map (the vitals of one sleep session
 * by record kind), 17 a day's six HRV values all unset (-1: average, minimum and maximum HRV of the
 * day, then of the sleep).
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Function;

public final class EntryFactory implements Function {
    public final byte kind;

    public EntryFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object key) {
        switch (kind) {
            case 15:
                return new ArrayList<>();
            case 16:
                return new HashMap<>();
            default:
                return new long[]{-1L, -1L, -1L, -1L, -1L, -1L};
        }
    }
}
