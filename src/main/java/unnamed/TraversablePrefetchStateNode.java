/*
 * Modifier node holding a PrefetchState, whose provideValue always returns one fixed fully
 * qualified name.
 */
package unnamed;

public final class TraversablePrefetchStateNode extends ModifierNode implements TraversableNode {
    public PrefetchState state;

    @Override
    public final Object provideValue() {
        return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }
}
