/*
 * Adapts a seven-argument binding into a ButtonContentRenderer.render call with a fixed modifier.
 * It computes a changed mask for the six parameters and skips rendering when nothing changed.
 */
package unnamed;

import kotlin.Unit;

public final class LabeledActionButtonContent implements BindableCallback {
    public final Object invokeBinding(String str, Boolean enabled, ButtonStyle buttonStyle, Object obj4, Object obj5, ComposerImpl composer, Integer changedFlags) {
        boolean zBooleanValue = enabled;
        ComposableFunction composableFunction = (ComposableFunction) obj4;
        ActionHolder actionHolder = (ActionHolder) obj5;
        int iIntValue = changedFlags;
        ModifierCompanion modifierCompanion = ModifierCompanion.instance;
        int i;
        // Each parameter owns a 3-bit slot in the mask. A zero slot means unknown, so the composer
        // is asked and the slot becomes 4 when the value changed or 2 when it did not. Known slots
        // are kept as passed.
        if ((iIntValue & 6) == 0) {
            i = (composer.changed(modifierCompanion) ? 4 : 2) | iIntValue;
        } else {
            i = iIntValue;
        }
        if ((iIntValue & 48) == 0) {
            i |= composer.changed(str) ? 32 : 16;
        }
        if ((iIntValue & 384) == 0) {
            i |= composer.changed(zBooleanValue) ? 256 : 128;
        }
        if ((iIntValue & 3072) == 0) {
            i |= composer.changed(buttonStyle) ? 2048 : 1024;
        }
        if ((iIntValue & 24576) == 0) {
            i |= composer.changedInstance(composableFunction) ? 16384 : 8192;
        }
        if ((iIntValue & 196608) == 0) {
            i |= composer.changedInstance(actionHolder) ? 131072 : 65536;
        }
        // Rendering runs unless the masked bits report every slot as unchanged with the force bit
        // clear.
        if (composer.shouldExecute(i & 1, (i & 599187) != 599186)) {
            // The mask is reordered to match render's parameter order. Text, enabled and style
            // move down one slot, the modifier slot moves up three slots, and the last two slots
            // stay in place.
            ButtonContentRenderer.render(str, zBooleanValue, buttonStyle, modifierCompanion, composableFunction, actionHolder, composer, (i & 458752) | ((i >> 3) & 1022) | ((i << 9) & 7168) | (i & 57344));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
