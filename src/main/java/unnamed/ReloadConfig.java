/*
 * The state of the hot-reload control (the hosts page): enabled (a boolean state, true while a
 * reload may start) and animatedValue, the progress (0 to 1) of the pulse its icon shows while
 * it waits.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;

public final class ReloadConfig {
    public final ValueSetter enabled;
    public final Animatable animatedValue;

    public ReloadConfig(ValueSetter enabled, Animatable animatedValue) {
        this.enabled = enabled;
        this.animatedValue = animatedValue;
    }
}
