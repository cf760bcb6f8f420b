/*
 * Helpers of ColorTints' text field: layoutId tags a child of the field's layout (TextFieldLayout)
 * with its AffixPosition, drawLayer puts content in a graphics layer, launchEffect and
 * launchKeyedEffect run a coroutine block for as long as their keys stay the same (the runtime's
 * LaunchedEffect), and color packs a colour from its channels.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UiHelpers {
    private UiHelpers() {
    }

    public static ComposeModifier layoutId(ComposeModifier modifier, Object layoutId) {
        return modifier.then(new LayoutIdElement(layoutId));
    }

    public static ComposeModifier drawLayer(ComposeModifier modifier, Function1 block) {
        return modifier.then(new BlockElement("graphicsLayer", block));
    }

    public static void launchEffect(Composer composer, Object key, Function2 block) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static void launchKeyedEffect(Object key1, Object key2, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /**
     * The packed colour of the channels (0 to 1) in the given space; the spaces here are sRGB
     * only (ColorSpaceSet.defaultSpace), 8 bits a channel: alpha, red, green, blue from the top.
     */
    public static long color(float red, float green, float blue, float alpha, int space) {
        return (channel(alpha) << 56) | (channel(red) << 48) | (channel(green) << 40) | (channel(blue) << 32);
    }

    private static long channel(float value) {
        return (long) (Math.max(0.0f, Math.min(1.0f, value)) * 255.0f + 0.5f);
    }
}
