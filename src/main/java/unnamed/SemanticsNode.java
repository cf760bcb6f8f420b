/*
 * Modifier node of a semantics element: it keeps the block that fills a SemanticsConfig and
 * whether it merges descendants; getConfig runs the block on a fresh configuration.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SemanticsNode extends ModifierNode {
    public Function1 properties;
    public boolean mergeDescendants;

    public SemanticsNode(Function1 properties, boolean mergeDescendants) {
        this.properties = properties;
        this.mergeDescendants = mergeDescendants;
    }

    public SemanticsConfig getConfig() {
        SemanticsConfig config = new SemanticsConfig();
        config.mergesDescendants = this.mergeDescendants;
        this.properties.invoke(config);
        return config;
    }
}
