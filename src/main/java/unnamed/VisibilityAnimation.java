/*
 * The effect of a password visibility toggle (ColorTints.PasswordVisibilityToggle, kind 1): the
 * visibility animatable moves to 1 when the password shows and to 0 when it hides, and the
 * icon's scale settles back at 1 (the stand-in's animations jump to their targets).
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class VisibilityAnimation implements Function2 {
    public final boolean visible;
    public final AnimatedFloat visibility;
    public final AnimatedFloat scale;
    public final byte kind;

    public VisibilityAnimation(boolean visible, AnimatedFloat visibility, AnimatedFloat scale, Continuation completion, byte kind) {
        this.visible = visible;
        this.visibility = visibility;
        this.scale = scale;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ((AnimatableFloat) visibility).animate(visible ? 1.0f : 0.0f, null);
        ((AnimatableFloat) scale).animate(1.0f, null);
        return Unit.INSTANCE;
    }
}
