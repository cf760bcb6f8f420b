/*
 * The battery page's watch card: "watch charged" (tell the phone when the watch's charge reaches
 * its threshold) and "watch low" (when it falls to its low threshold), each a switch with its
 * threshold shown under it while the switch is on (AlertOptionsContent: charge 60-100 %, low
 * 1-80 %). Kind 0 draws the full-width card whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WatchBatteryCard implements TripleFunction {
    public final String fullDescription;
    public final boolean fullEnabled;
    public final WatchLinkUiState state;
    public final Function1 onFullToggle;
    public final String lowDescription;
    public final boolean lowEnabled;
    public final Function1 onLowToggle;
    public final int chargeThreshold;
    public final Function1 onChargeThreshold;
    public final int lowThreshold;
    public final Function1 onLowThreshold;
    public final byte kind;

    public WatchBatteryCard(String fullDescription, boolean fullEnabled, WatchLinkUiState state, Function1 onFullToggle, String lowDescription, boolean lowEnabled, Function1 onLowToggle, int chargeThreshold, Function1 onChargeThreshold, int lowThreshold, Function1 onLowThreshold, byte kind) {
        this.fullDescription = fullDescription;
        this.fullEnabled = fullEnabled;
        this.state = state;
        this.onFullToggle = onFullToggle;
        this.lowDescription = lowDescription;
        this.lowEnabled = lowEnabled;
        this.onLowToggle = onLowToggle;
        this.chargeThreshold = chargeThreshold;
        this.onChargeThreshold = onChargeThreshold;
        this.lowThreshold = lowThreshold;
        this.onLowThreshold = onLowThreshold;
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
            WatchBatteryCard rows = new WatchBatteryCard(fullDescription, fullEnabled, state, onFullToggle, lowDescription, lowEnabled, onLowToggle, chargeThreshold, onChargeThreshold, lowThreshold, onLowThreshold, (byte) 1);
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1130455781, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.toggleRow("手表充电提醒", fullDescription, fullEnabled, state.isHealthReady(), onFullToggle, g, 6);
        WatchSyncScreens.animatedSection(fullEnabled, ComposableLambdas.composableLambda(-1130455782, new AlertOptionsContent(chargeThreshold, state, onChargeThreshold, (byte) 2), g), g, 48);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("手表低电量提醒", lowDescription, lowEnabled, state.isHealthReady(), onLowToggle, g, 6);
        WatchSyncScreens.animatedSection(lowEnabled, ComposableLambdas.composableLambda(-1130455783, new AlertOptionsContent(lowThreshold, state, onLowThreshold, (byte) 3), g), g, 48);
        return Unit.INSTANCE;
    }
}
