/*
 * Builds a keyframes spec (the toolkit's keyframes { }): the block sets the duration and the
 * frames on a new KeyframesSpec.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AnimationSpecFactory {
    private AnimationSpecFactory() {
    }

    public static KeyframesSpec createSpec(Function1 init) {
        KeyframesSpec spec = new KeyframesSpec();
        init.invoke(spec);
        return spec;
    }
}
