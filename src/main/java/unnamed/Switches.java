/*
 * The Material look's switch: shows its state and hands a click to onCheckedChange.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class Switches {
    private Switches() {
    }

    public static void switchButton(boolean checked, Function1 onCheckedChange, Object modifier, Object colors, boolean enabled,
            Composer composer, int changed) {
        LeafElements.emitSwitch(composer, null, checked, enabled, onCheckedChange);
    }
}
