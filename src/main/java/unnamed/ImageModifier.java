/*
 * The pointer input modifier element (the toolkit's Modifier.pointerInput(key1, key2, handler)):
 * its gesture handler runs while the element is attached and restarts when a key changes, so
 * elements with the same keys and handler are equal. Bit 4 of defaults leaves the key array out
 * (the compiled default-argument mask). The stand-in host delivers no pointer events, so the
 * handler is kept, not run.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Arrays;
import java.util.Objects;

public final class ImageModifier implements ComposeModifier.Element {
    public final Object key1;
    public final Object key2;
    public final Object[] keys;
    public final PointerInputEventHandler handler;

    public ImageModifier(Object key1, Object key2, Object[] keys, PointerInputEventHandler handler, int defaults) {
        this.key1 = key1;
        this.key2 = key2;
        this.keys = (defaults & 4) != 0 ? null : keys;
        this.handler = handler;
    }

    public ImageModifier(Object key1, Object key2, PointerInputEventHandler handler, int defaults) {
        this(key1, key2, null, handler, defaults);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageModifier)) {
            return false;
        }
        ImageModifier that = (ImageModifier) other;
        return Objects.equals(key1, that.key1) && Objects.equals(key2, that.key2) && Arrays.equals(keys, that.keys) && handler == that.handler;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key1, key2, Arrays.hashCode(keys), handler);
    }
}
