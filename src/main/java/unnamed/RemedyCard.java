/*
 * The diagnostics page's remedies, one per open issue (HomeChecks' SetupIssue, stale host first):
 * SCOPE shows the LSPosed permission card (WatchSyncScreens.lsposedPermissionCard, with the page's
 * four scope actions); HOST_STALE a row that hot-reloads the hosts still running an older module
 * (their package names, handed to the page's reload handler); HEALTH_MISSING a row that queries
 * the hosts again once Huawei Health is installed (onRefresh). Kind 1 is the card of the rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemedyCard implements TripleFunction {
    public final List remedies;
    public final WatchLinkUiState state;
    public final ValueProvider onApply;
    public final ValueProvider onOpenManager;
    public final ValueProvider onOpenRemote;
    public final ValueProvider onRefresh;
    public final ValueProvider onConfirm;
    public final Function1 onReload;
    public final byte kind;

    public RemedyCard(List remedies, WatchLinkUiState state, ValueProvider onApply, ValueProvider onOpenManager, ValueProvider onOpenRemote, ValueProvider onRefresh, ValueProvider onConfirm, Function1 onReload, byte kind) {
        this.remedies = remedies;
        this.state = state;
        this.onApply = onApply;
        this.onOpenManager = onOpenManager;
        this.onOpenRemote = onOpenRemote;
        this.onRefresh = onRefresh;
        this.onConfirm = onConfirm;
        this.onReload = onReload;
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
        AuthState auth = state.scope;
        if (kind == 0) {
            if (remedies.contains(SetupIssue.SCOPE) && auth != null) {
                WatchSyncScreens.lsposedPermissionCard(auth, onApply, onOpenManager, onOpenRemote, onConfirm, g, 0);
            }
            if (remedies.contains(SetupIssue.HOST_STALE) || remedies.contains(SetupIssue.HEALTH_MISSING)) {
                RemedyCard rows = new RemedyCard(remedies, state, onApply, onOpenManager, onOpenRemote, onRefresh, onConfirm, onReload, (byte) 1);
                ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-2002315671, rows, g), g, 3078, 6);
            }
            return Unit.INSTANCE;
        }
        boolean first = true;
        for (Object remedy : remedies) {
            if (remedy == SetupIssue.SCOPE) {
                continue;
            }
            if (!first) {
                ComponentWrappers.colorSwatch(g, 0);
            }
            first = false;
            if (remedy == SetupIssue.HOST_STALE) {
                ArrayList stale = new ArrayList();
                if (auth != null) {
                    for (Map.Entry<String, Long> host : auth.runningHosts.entrySet()) {
                        if (host.getValue() != null && host.getValue() != auth.moduleVersionCode) {
                            stale.add(host.getKey());
                        }
                    }
                }
                WatchSyncScreens.actionRow("热重载旧版本宿主", state.reloading ? "重载中…" : "运行中的宿主仍是旧版模块，点击热重载（响铃中自动延后）", new CardAction(onReload, stale, (byte) 0), g, 54);
            } else {
                WatchSyncScreens.actionRow("未安装华为运动健康", "安装并打开运动健康后点击重新检测", onRefresh, g, 54);
            }
        }
        return Unit.INSTANCE;
    }
}
