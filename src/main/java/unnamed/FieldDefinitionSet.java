/*
 * The text styles of the COUI look; fourteenth is the style of section headings (14 sp).
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class FieldDefinitionSet {
    public final ParcelableMutableState fourteenth = new ParcelableMutableState(
            new ChartFrame(ColorFormat.UNSPECIFIED, 0x100000000L | Float.floatToRawIntBits(14.0f), null, 0L),
            SnapshotStateKt.structuralEqualityPolicy());
}
