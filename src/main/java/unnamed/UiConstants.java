/*
 * The layout-node setters and the alignments under the names the settings screens read them by;
 * the setters are LayoutNode's (one updater per node property), the box alignments BiasAlignment's.
 */
package unnamed;

public final class UiConstants {
    public static final NodeSetter setMeasurePolicy = LayoutNode.SetMeasurePolicy;
    public static final NodeSetter setLocalMap = LayoutNode.SetCompositionLocalMap;
    public static final NodeSetter setCompositeKeyHash = LayoutNode.SetCompositeKeyHash;
    public static final NodeSetter setModifier = LayoutNode.SetModifier;

    /** Horizontal alignments of a column's children and of a size change's edge. */
    public static final AxisAlignment startAlignment = new AxisAlignment(-1.0f);
    public static final AxisAlignment columnAlignment = startAlignment;
    public static final AxisAlignment endAlignment = new AxisAlignment(1.0f);
    public static final AxisAlignment centerHorizontally = new AxisAlignment(0.0f);
    /** The vertical alignment of a row's children. */
    public static final VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;

    public static final BiasAlignment center = BiasAlignment.Center;
    public static final BiasAlignment centerStart = BiasAlignment.CenterStart;
    public static final BiasAlignment centerEnd = BiasAlignment.CenterEnd;

    private UiConstants() {
    }
}
