/*
 * The diagnostics page's hosts card: each scoped host (WatchSyncScreens.featureTitles, in that
 * order) with its status (featureStatusText: scope, running module, answer) and, while the LSPosed
 * service is connected and its scope is not granted, a button that requests it (the host's
 * SystemAppPackage, handed to the page's scope handler); last a row that reads the service's
 * state again (onRefresh). Kind 0 draws the full-width card whose content is this card with kind
 * 1, the rows.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopeListContent implements TripleFunction {
    public final AuthState auth;
    public final ValueProvider onRefresh;
    public final Function1 onRequest;
    public final byte kind;

    public ScopeListContent(AuthState auth, ValueProvider onRefresh, Function1 onRequest, byte kind) {
        this.auth = auth;
        this.onRefresh = onRefresh;
        this.onRequest = onRequest;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1386624313, new ScopeListContent(auth, onRefresh, onRequest, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        for (Object item : WatchSyncScreens.featureTitles) {
            Pair pair = (Pair) item;
            SystemAppPackage host = (SystemAppPackage) pair.getFirst();
            String status = auth != null ? WatchSyncScreens.featureStatusText(auth, host) : "正在查询 LSPosed 服务";
            boolean canRequest = auth != null && auth.connected && !WatchSyncScreens.isFeatureEnabled(auth, host);
            g.startReplaceableGroup(host.ordinal());
            ComponentWrappers.label((String) pair.getSecond(), status, null, null, false, canRequest ? ComposableLambdas.composableLambda(-1386624314, new ScopeRequestButton(onRequest, host), g) : null, g, 6, canRequest ? 28 : 60);
            ComponentWrappers.colorSwatch(g, 0);
            g.endReplaceableGroup();
        }
        WatchSyncScreens.actionRow("刷新作用域状态", "重新读取 LSPosed 服务、已勾选宿主与运行状态", onRefresh, g, 54);
        return Unit.INSTANCE;
    }
}
