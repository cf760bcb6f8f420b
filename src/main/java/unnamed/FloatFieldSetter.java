/*
 * Kotlin one-argument function that unboxes its Float argument, stores it into the captured
 * Velocity's value field and returns Unit; the variant byte does not change the result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatFieldSetter implements Function1 {
    public final byte variant;
    public final Velocity velocity;

    public FloatFieldSetter(Velocity velocity, byte b) {
        this.variant = b;
        this.velocity = velocity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Velocity velocity = this.velocity;
        // A null or non-Float argument fails here with an exception.
        float floatValue = ((Float) obj).floatValue();
        switch (b) {
            case 0:
                velocity.value = floatValue;
                return Unit.INSTANCE;
            default:
                velocity.value = floatValue;
                return Unit.INSTANCE;
        }
    }
}
