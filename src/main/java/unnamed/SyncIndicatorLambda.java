/*
 * The health-sync page's body: its settings card (HealthSyncSettingsContent: "sync all data
 * and stop the phone's step counting", health_sync_all_enabled; "allow OPPO cloud",
 * health_sync_cloud) and its probe card (HealthPermissionContent: check the Huawei Health and OPPO
 * Health interfaces, read the last sync summary, request the "OPPO 健康" scope). The page keeps
 * the probes' states across passes: each probe's running flag and result text, one flag for any
 * probe running, and the sync switch's own state, status and pending message. The switches act
 * while the health side is ready and OPPO Health is installed; onRefresh re-queries the hosts
 * after a switch is saved. The "OPPO 健康" scope counts as granted once the module runs in OPPO
 * Health (it is among the service's running hosts). Kind 0 draws the full-width card whose content
 * is this body with kind 1.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;

public final class SyncIndicatorLambda implements TripleFunction {
    public static final String OPPO_HEALTH = "com.heytap.health";

    public final WatchLinkUiState state;
    public final ValueProvider onRefresh;
    public final byte kind;

    public SyncIndicatorLambda(WatchLinkUiState state, ValueProvider onRefresh, byte kind) {
        this.state = state;
        this.onRefresh = onRefresh;
        this.kind = kind;
    }

    /** A state remembered at this point of the composition, starting at initial. */
    static ValueSetter remember(ComposerImpl g, Object initial) {
        Object remembered = g.rememberedValue();
        if (remembered == EmptySlot.EMPTY) {
            remembered = StateFactory.createState(initial);
            g.updateRememberedValue(remembered);
        }
        return (ValueSetter) remembered;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1658344346, new SyncIndicatorLambda(state, onRefresh, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        Context context = (Context) g.consume(CompositionLocalDefaults.localContext);
        AuthState auth = state.scope;
        HomeChecks checks = state.checks;
        boolean installed = checks == null || checks.ohealthInstalled;
        boolean canSync = state.isHealthReady() && installed;
        boolean syncAll = state.getToggle("health_sync_all_enabled");
        boolean cloud = state.getToggle("health_sync_cloud");
        ValueSetter syncEnabled = remember(g, syncAll);
        ValueSetter syncStatus = remember(g, null);
        ValueSetter pending = remember(g, null);
        ValueSetter busy = remember(g, Boolean.FALSE);
        ValueSetter wechatEnabled = remember(g, state.getToggle("wechat_silent_takeover_enabled_v2"));
        ValueSetter wechatSilent = remember(g, Boolean.FALSE);
        ValueSetter huaweiStatus = remember(g, null);
        ValueSetter huaweiChecking = remember(g, Boolean.FALSE);
        ValueSetter anyChecking = remember(g, Boolean.FALSE);
        ValueSetter oppoStatus = remember(g, null);
        ValueSetter oppoChecking = remember(g, Boolean.FALSE);
        ValueSetter syncChecking = remember(g, Boolean.FALSE);
        ValueSetter syncSummary = remember(g, null);
        String label = !installed ? "未安装 OPPO 健康" : !state.isHealthReady() ? "请先启用模块或打开运动健康" : "华为运动健康的数据同步到 OPPO 健康，手机计步随之停用";
        String hint = "心率、睡眠、压力、血氧、心电与体重等数据按项同步";
        String summary = syncAll ? "已开启，新数据将定期导入 OPPO 健康" : "未开启";
        new HealthSyncSettingsContent(label, syncAll, canSync, canSync, syncEnabled, onRefresh, cloud, canSync && syncAll, false,
                syncStatus, pending, busy, auth, context, hint, summary, wechatEnabled, wechatSilent).apply(CardScope.INSTANCE, g, 0);
        boolean scopeGranted = auth != null && auth.runningHosts.containsKey(OPPO_HEALTH);
        String notice = installed ? null : "请先安装 OPPO 健康";
        new HealthPermissionContent((String) syncSummary.getValue(), notice, auth, scopeGranted, context, huaweiStatus, canSync,
                huaweiChecking, anyChecking, oppoStatus, oppoChecking, syncChecking, syncSummary).invoke(g, 0);
        return Unit.INSTANCE;
    }
}
