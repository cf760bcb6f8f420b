/*
 * The appearance page's light/dark card (see InterfaceStyleContent): follow the system, always
 * light or always dark (AppearanceMode), one switch per choice, on for the chosen one; turning one
 * on hands its mode to the card's handler. Kind 0 draws the full-width card whose content is this
 * card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppearanceModeContent implements TripleFunction {
    public final AppearanceMode mode;
    public final Function1 onSelect;
    public final byte kind;

    public AppearanceModeContent(AppearanceMode mode, Function1 onSelect, byte kind) {
        this.mode = mode;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(1402455185, new AppearanceModeContent(mode, onSelect, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        String[] titles = {"跟随系统", "浅色", "深色"};
        for (AppearanceMode choice : AppearanceMode.ALL) {
            g.startReplaceableGroup(choice.ordinal());
            if (choice.ordinal() > 0) {
                ComponentWrappers.colorSwatch(g, 0);
            }
            ComponentWrappers.label(titles[choice.ordinal()], null, null, null, false, null, g, 6, 62);
            ComponentWrappers.toggleItem(choice == mode, true, new CardAction(onSelect, choice, (byte) 0), g, 0);
            g.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
