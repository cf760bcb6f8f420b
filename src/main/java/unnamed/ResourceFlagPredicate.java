/*
 * Function that uses its Resources argument only for a null check and returns the boolean fixed at
 * construction; both modes behave the same.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ResourceFlagPredicate implements Function1 {
    public final byte mode;
    public final boolean value;

    public ResourceFlagPredicate(byte mode, boolean value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg) {
        boolean value = this.value;
        Resources resources = (Resources) arg;
        switch (mode) {
            case 0: {
                // requireNonNull throws for null resources, so a null argument never yields the value.
                Objects.requireNonNull(resources);
                return value;
            }
            default: {
                Objects.requireNonNull(resources);
                return value;
            }
        }
    }
}
