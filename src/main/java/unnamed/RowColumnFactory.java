/*
 * Remembers a column's measure policy in the composition: the stored policy is reused until the
 * arrangement or the alignment changes (the toolkit's columnMeasurePolicy).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class RowColumnFactory {
    private RowColumnFactory() {
    }

    public static ColumnMeasurePolicy rememberValue(ProviderKey arrangement, AxisAlignment alignment, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1089876336);
        boolean argumentsChanged = composerImpl.changed(arrangement) | composerImpl.changed(alignment);
        Object rememberedValue = composerImpl.rememberedValue();
        if (argumentsChanged || rememberedValue == EmptySlot.EMPTY) {
            rememberedValue = new ColumnMeasurePolicy(arrangement, alignment);
            composerImpl.updateRememberedValue(rememberedValue);
        }
        composerImpl.end(false);
        return (ColumnMeasurePolicy) rememberedValue;
    }
}
