/*
 * A background modifier element of the stand-in toolkit: the colour (packed, see ColorFormat) and
 * the shape it would paint behind the content. The host draws no backgrounds, so the element is
 * kept for reading and compared by value.
 */
package unnamed;

import java.util.Objects;

public final class BackgroundModifier implements ComposeModifier.Element {
    public final long color;
    public final Object shape;

    public BackgroundModifier(long color, Object shape) {
        this.color = color;
        this.shape = shape;
    }

    /** The modifier followed by a background of the colour in the shape. */
    public static ComposeModifier background(ComposeModifier modifier, long color, Object shape) {
        return modifier.then(new BackgroundModifier(color, shape));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BackgroundModifier && color == ((BackgroundModifier) other).color
                && Objects.equals(shape, ((BackgroundModifier) other).shape);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(color) * 31 + Objects.hashCode(shape);
    }
}
