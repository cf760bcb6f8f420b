/*
 * The effect of a Line-shaped text field's indicator (ColorTints.AnimatedIndicator): when the
 * highlight or the enabled state changes, both the line and the highlight animatables move to 1
 * for an enabled, highlighted field and to 0 otherwise (jumping, in the stand-in).
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class AnimationSpecBlock implements Function2 {
    public final boolean highlighted;
    public final boolean enabled;
    public final AnimatedFloat line;
    public final AnimatedFloat highlight;

    public AnimationSpecBlock(boolean highlighted, boolean enabled, AnimatedFloat line, AnimatedFloat highlight, Continuation completion) {
        this.highlighted = highlighted;
        this.enabled = enabled;
        this.line = line;
        this.highlight = highlight;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        float target = highlighted && enabled ? 1.0f : 0.0f;
        ((AnimatableFloat) line).animate(target, null);
        ((AnimatableFloat) highlight).animate(target, null);
        return Unit.INSTANCE;
    }
}
