/*
 * The device page's Wi-Fi card: the switch that sends each newly joined Wi-Fi network to the watch
 * (wifi_auto_sync_enabled; usable while the wireless settings host exists and the health side is
 * ready), the "无线设置" scope request while the switch is on and the scope is missing
 * (onRequestScope), and while the switch is on, whether the watch supports Wi-Fi sync and a row
 * that sends the network the phone is on now (onSyncCurrent). Kind 0 draws the full-width card
 * whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutoSyncToggle implements TripleFunction {
    public final String description;
    public final boolean enabled;
    public final boolean available;
    public final WatchLinkUiState state;
    public final Function1 onToggle;
    public final boolean needsScope;
    public final HealthHostStatus host;
    public final AuthState auth;
    public final ValueProvider onRequestScope;
    public final ValueProvider onSyncCurrent;
    public final byte kind;

    public AutoSyncToggle(String description, boolean enabled, boolean available, WatchLinkUiState state, Function1 onToggle, boolean needsScope, HealthHostStatus host, AuthState auth, ValueProvider onRequestScope, ValueProvider onSyncCurrent, byte kind) {
        this.description = description;
        this.enabled = enabled;
        this.available = available;
        this.state = state;
        this.onToggle = onToggle;
        this.needsScope = needsScope;
        this.host = host;
        this.auth = auth;
        this.onRequestScope = onRequestScope;
        this.onSyncCurrent = onSyncCurrent;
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
            AutoSyncToggle rows = new AutoSyncToggle(description, enabled, available, state, onToggle, needsScope, host, auth, onRequestScope, onSyncCurrent, (byte) 1);
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(1341590227, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.toggleRow("新网络自动同步", description, enabled, available && state.isHealthReady(), onToggle, g, 6);
        if (needsScope) {
            ComponentWrappers.colorSwatch(g, 0);
            WatchSyncScreens.actionRow("申请「无线设置」作用域", "在 LSPosed 中勾选无线设置后重启它", onRequestScope, g, 54);
        }
        if (enabled) {
            ComponentWrappers.colorSwatch(g, 0);
            ComponentWrappers.label("手表 Wi-Fi 同步", WatchSyncScreens.wifiSyncLabel(host), null, null, false, null, g, 6, 60);
            ComponentWrappers.colorSwatch(g, 0);
            WatchSyncScreens.actionRow("同步当前 Wi-Fi", state.wifiSyncingCurrent ? "同步中…" : "把手机当前连接的网络发送到手表", onSyncCurrent, g, 54);
        }
        return Unit.INSTANCE;
    }
}
