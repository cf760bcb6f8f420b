/*
 * Two choice cards of the appearance page (one switch per choice, on for the chosen one; turning
 * one on hands its value to the card's handler, which saves it in watchlink_ui_prefs_v1). This
 * class is the interface-style card (InterfaceStyle: the COUI look or the Miuix-like Material
 * look); AppearanceModeContent is the light/dark card. Kind 0 draws the full-width card whose
 * content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterfaceStyleContent implements TripleFunction {
    public final InterfaceStyle style;
    public final Function1 onSelect;
    public final byte kind;

    public InterfaceStyleContent(InterfaceStyle style, Function1 onSelect, byte kind) {
        this.style = style;
        this.onSelect = onSelect;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-2133301049, new InterfaceStyleContent(style, onSelect, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        ComponentWrappers.label("COUI", "ColorOS 原生风格", null, null, false, null, g, 6, 60);
        ComponentWrappers.toggleItem(style == InterfaceStyle.COUI, true, new CardAction(onSelect, InterfaceStyle.COUI, (byte) 0), g, 0);
        ComponentWrappers.colorSwatch(g, 0);
        ComponentWrappers.label("Miuix", "Material 风格", null, null, false, null, g, 6, 60);
        ComponentWrappers.toggleItem(style == InterfaceStyle.MATERIAL, true, new CardAction(onSelect, InterfaceStyle.MATERIAL, (byte) 0), g, 0);
        return Unit.INSTANCE;
    }
}
