/*
 * Places content along one axis by an alignment: given the content's and the space's size, it
 * gives the content's offset.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class HorizontalAlignFn implements Function2 {
    public final VerticalAlignment alignment;
    public final byte kind;

    public HorizontalAlignFn(VerticalAlignment alignment, byte kind) {
        this.alignment = alignment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object size, Object space) {
        return alignment.align((Integer) size, (Integer) space);
    }
}
