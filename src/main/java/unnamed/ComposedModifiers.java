/*
 * Another name of ModifierMaterializer used by some callers.
 */
package unnamed;

public final class ComposedModifiers extends ModifierMaterializer {
    private ComposedModifiers() {
    }
}
