/*
 * The layout-node setters under the names the settings screens read them by; they are the same
 * setters as LayoutNode's (one updater per node property).
 */
package unnamed;

public final class UiConstants {
    public static final NodeSetter setMeasurePolicy = LayoutNode.SetMeasurePolicy;
    public static final NodeSetter setLocalMap = LayoutNode.SetCompositionLocalMap;
    public static final NodeSetter setCompositeKeyHash = LayoutNode.SetCompositeKeyHash;
    public static final NodeSetter setModifier = LayoutNode.SetModifier;

    private UiConstants() {
    }
}
