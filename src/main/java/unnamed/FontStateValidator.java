/*
 * Returns Unit only when the font state node's cache is set, and otherwise throws the exception
 * that CollectionFactory.create builds from the message; both kind values run the same check.
 */
package unnamed;

import kotlin.Unit;

public final class FontStateValidator implements ValueProvider {
    /**
     * Node whose cache must be non-null at the moment value is called.
     */
    public final IntrinsicSizeNode fontState;
    public final byte kind;

    public FontStateValidator(IntrinsicSizeNode fontState, byte kind) {
        this.kind = kind;
        this.fontState = fontState;
    }

    @Override
    public final Object value() {
        switch (this.kind) {
            case 0:
                IntrinsicSizeNode font0 = this.fontState;
                if (font0.cache != null) {
                    return Unit.INSTANCE;
                } else {
                    throw CollectionFactory.create("Font resolution state is not set.");
                }
            default:
                IntrinsicSizeNode font1 = this.fontState;
                if (font1.cache != null) {
                    return Unit.INSTANCE;
                } else {
                    throw CollectionFactory.create("Font resolution state is not set.");
                }
        }
    }
}
