/*
 * The size a horizontal expand starts from (kind 14) or a horizontal shrink ends at (kind 15),
 * given the content's full size (a PackedSize: width in the high half, height in the low half):
 * the same height with width 0. defaults is the expand/shrink call's default-argument mask (1: no
 * width function given, so the toolkit's default width 0).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ExpandSizeLambda implements Function1 {
    public final int defaults;
    public final byte kind;

    public ExpandSizeLambda(int defaults, byte kind) {
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object fullSize) {
        long packed = ((PackedSize) fullSize).packed;
        // Kinds 14 and 15 both keep the height and give width 0.
        return new PackedSize(packed & 0xFFFFFFFFL);
    }
}
