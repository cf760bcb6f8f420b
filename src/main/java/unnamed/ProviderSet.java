/*
 * The text styles of the Material look; titleStyleState is the style of section titles (16 sp,
 * medium), inputStyle that of a text field's text (16 sp).
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class ProviderSet {
    public final ParcelableMutableState titleStyleState = new ParcelableMutableState(
            new ChartFrame(ColorFormat.UNSPECIFIED, 0x100000000L | Float.floatToRawIntBits(16.0f), ColorRole.MEDIUM, 0L),
            SnapshotStateKt.structuralEqualityPolicy());
    public final ParcelableMutableState inputStyle = new ParcelableMutableState(
            new ChartFrame(ColorFormat.UNSPECIFIED, 0x100000000L | Float.floatToRawIntBits(16.0f), ColorRole.NORMAL, 0L),
            SnapshotStateKt.structuralEqualityPolicy());
}
