/*
 * A modifier made during composition (the toolkit's composed): factory (modifier, composer,
 * changed) gives the modifier it stands for when a layout node takes it. The stand-in toolkit
 * materializes none (ModifierMaterializer), so the element is kept as it is.
 */
package unnamed;

import java.util.Objects;

public final class ComposedModifier implements ComposeModifier.Element {
    public final TripleFunction factory;

    public ComposedModifier(TripleFunction factory) {
        this.factory = factory;
    }

    /** The modifier followed by the composed element of factory. */
    public static ComposeModifier composed(ComposeModifier modifier, TripleFunction factory) {
        return modifier.then(new ComposedModifier(factory));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComposedModifier && Objects.equals(((ComposedModifier) other).factory, factory);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(factory);
    }
}
