/*
 * A settings card with one switch and the number it governs, shown under it while the switch is
 * on (AlertOptionsContent). Kind 0 is the notifications page's burst throttle (its cooldown
 * seconds), kind 1 the live page's game flashback (its lead seconds); each draws a full-width card
 * whose content is the same card with kind 2 or 3, which draws the switch and the number.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchableComposableLambda implements TripleFunction {
    public final String description;
    public final boolean enabled;
    public final WatchLinkUiState state;
    public final Function1 onToggle;
    public final int value;
    public final Function1 onValue;
    public final byte kind;

    public SwitchableComposableLambda(String description, boolean enabled, WatchLinkUiState state, Function1 onToggle, int value, Function1 onValue, byte kind) {
        this.description = description;
        this.enabled = enabled;
        this.state = state;
        this.onToggle = onToggle;
        this.value = value;
        this.onValue = onValue;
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
        boolean game = kind == 1 || kind == 3;
        if (kind == 0 || kind == 1) {
            SwitchableComposableLambda rows = new SwitchableComposableLambda(description, enabled, state, onToggle, value, onValue, (byte) (kind + 2));
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(game ? 1560312001 : 1560312002, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.toggleRow(game ? "同步游戏闪回" : "通知防轰炸", description, enabled, state.isHealthReady(), onToggle, g, 6);
        WatchSyncScreens.animatedSection(enabled, ComposableLambdas.composableLambda(game ? 1560312003 : 1560312004, new AlertOptionsContent(value, state, onValue, (byte) (game ? 1 : 4)), g), g, 48);
        return Unit.INSTANCE;
    }
}
