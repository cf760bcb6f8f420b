/*
 * The layout node's companion (the toolkit's ComposeUiNode.Companion, holder of the node factory
 * and setters that LayoutNode and UiConstants carry here). The node-emitting composables read it
 * before startNode; defaults, nodeCompanion and Companion are the one object.
 */
package unnamed;

public final class ComposeLayoutDefaults {
    public static final ComposeLayoutDefaults defaults = new ComposeLayoutDefaults();
    public static final ComposeLayoutDefaults nodeCompanion = defaults;
    public static final ComposeLayoutDefaults Companion = defaults;

    private ComposeLayoutDefaults() {
    }
}
