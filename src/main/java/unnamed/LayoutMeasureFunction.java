/*
 * Adapts ComposeUpdater.findExtremeAlignment into a two-argument function over a ChildPlacer and a Float,
 * boxing the float result, with kind fixing the boolean flag.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class LayoutMeasureFunction implements Function2 {
    public final byte kind;
    public final AlignmentRule[] alignmentRules;

    public LayoutMeasureFunction(AlignmentRule[] alignmentRules, byte kind) {
        this.kind = kind;
        this.alignmentRules = alignmentRules;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes false; every other kind value reaches the default branch and
                // passes true.
                return Float.valueOf(ComposeUpdater.findExtremeAlignment((ChildPlacer) obj, false, this.alignmentRules, ((Float) obj2).floatValue()));
            default:
                return Float.valueOf(ComposeUpdater.findExtremeAlignment((ChildPlacer) obj, true, this.alignmentRules, ((Float) obj2).floatValue()));
        }
    }
}
