/*
 * Reads an animated float's current value each time it is asked (kind 5: a text field's hover
 * progress, which the field's inner layout scales its offset by, SwitchFunction1 kind 1).
 */
package unnamed;

public final class ChipHoverValue implements ValueProvider {
    public final AnimatedFloat source;
    public final byte kind;

    public ChipHoverValue(AnimatedFloat source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object value() {
        return ((Number) source.getValue()).floatValue();
    }
}
