/*
 * The effect that moves a text field's focus animatable (ColorTints.AnimatedIndicator, kind 1): to
 * 1 when the field is focused, to 0 when not. The stand-in's animation jumps to its target.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SwitchStateAnimation implements Function2 {
    public final boolean on;
    public final AnimatedFloat animatable;
    public final byte kind;

    public SwitchStateAnimation(boolean on, AnimatedFloat animatable, Continuation completion, byte kind) {
        this.on = on;
        this.animatable = animatable;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ((AnimatableFloat) animatable).animate(on ? 1.0f : 0.0f, null);
        return Unit.INSTANCE;
    }
}
