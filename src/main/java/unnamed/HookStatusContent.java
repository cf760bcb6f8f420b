/*
 * Compose content callback with two modes selected by the mode byte. Mode 0 draws a full-width
 * colored surface whose content is a mode-1 copy holding the same four references. Mode 1 draws a
 * status card in order: watch status from the scope's healthHost, runtime environment from the
 * AuthState, a clickable hot-reload host row, and a refresh action row wired to onRefresh. As in
 * the other callbacks, drawing is skipped and Q is called when N returns false.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class HookStatusContent implements TripleFunction {

    /**
     * Only 0 draws the outer surface; every other value draws the status card.
     */
    public final byte mode;
    public final WatchLinkUiState scope;
    /**
     * May be null; the card treats a null value as "still querying" for hosts and as "not
     * connected" for the runtime row.
     */
    public final AuthState hookInfo;
    public final ValueProvider onRefresh;
    public final Function1 onClick;

    public HookStatusContent(WatchLinkUiState watchLinkUiState, AuthState authState, ValueProvider valueProvider, Function1 function1, byte b) {
        this.mode = b;
        this.scope = watchLinkUiState;
        this.hookInfo = authState;
        this.onRefresh = valueProvider;
        this.onClick = function1;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        byte b = this.mode;
        boolean z = false;
        switch (b) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // changed is false only when bit 16 is set and bit 1 is clear, so flags 16 give
                // false while 17 or 0 give true.
                boolean changed = (intValue & 17) != 16 ? true : z;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, changed)) {
                    ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(1919495816, new HookStatusContent(this.scope, this.hookInfo, this.onRefresh, this.onClick, (byte) 1), composerImpl), composerImpl, 3078, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                CardScope cardScope = (CardScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                boolean changed2 = (intValue2 & 17) != 16;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, changed2)) {
                    String str = "手表状态";
                    HealthHostStatus volcanoResultActivity2 = this.scope.healthHost;
                    // Default watch text ("waiting for Health to come online"), kept when
                    // healthHost is null or not enabled.
                    String str2 = "待运动健康上线";
                    if (volcanoResultActivity2 != null) {
                        String str3 = volcanoResultActivity2.watchStatusText;
                        if (volcanoResultActivity2.enabled) {
                            String str4 = volcanoResultActivity2.readiness;
                            // A null or unrecognised modeTwo keeps the "to be confirmed" text; the
                            // null check is needed because a switch on a null String throws
                            // NullPointerException.
                            String str5 = "待确认";
                            if (str4 != null) {
                                switch (str4) {
                                    case "WATCH_DISCONNECTED":
                                        str5 = "手表未连接";
                                        break;
                                    case "READY_SUPPORTED_OFF":
                                        str5 = "已连接，协同开关已关闭";
                                        break;
                                    case "READY_SUPPORTED_ON":
                                        str5 = "已连接，支持协同";
                                        break;
                                    case "READY_SUPPORTED_UNSET":
                                        str5 = "已连接，首次响铃自动启用";
                                        break;
                                    case "READY_UNSUPPORTED":
                                        str5 = "设备不支持原生协同";
                                        break;
                                    case "READY_DEVICE_MISMATCH":
                                        str5 = "多设备或主设备不一致";
                                        break;
                                    case "DEGRADED":
                                        str5 = "兼容模式";
                                        break;
                                }
                            }
                            // When flagTwenty is set, the status is joined with the non-empty
                            // summary text and a battery part; otherwise only the status text is
                            // shown.
                            if (volcanoResultActivity2.watchReady) {
                                List parts = CollectionsKt.createListBuilder();
                                if (str3.length() > 0) {
                                    parts.add(str3);
                                }
                                parts.add(str5);
                                int i3 = volcanoResultActivity2.watchBatteryLevel;
                                boolean z4 = volcanoResultActivity2.watchCharging;
                                // A negative priority means no battery level is shown; charging is
                                // then reported alone. With priority 80 and flagTwentyOne set, the
                                // part is built from 80 with the charging prefix and a "%" suffix.
                                if (i3 >= 0) {
                                    parts.add(GeneralUtils.concatWithInt(i3, z4 ? "充电中 " : "电量 ", "%"));
                                } else if (z4) {
                                    parts.add("充电中");
                                }
                                // Mask 62 keeps the " · " separator and defaults the prefix,
                                // postfix and transform.
                                str5 = CollectionsKt.joinToString(CollectionsKt.build(parts), " · ", "", "", -1, "...", null);
                            }
                            str2 = str5;
                        } else {
                            str2 = "待运动健康上线";
                        }
                    }
                    ComponentWrappers.label(str, str2, null, null, false, null, composerImpl2, 6, 60);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    String str6 = "运行环境";
                    AuthState authState = this.hookInfo;
                    // Default runtime text, kept when the AuthState is null or not connected.
                    String str7 = "未连接到 LSPosed 服务";
                    if (authState != null) {
                        int i4 = authState.apiVersion;
                        String str8 = authState.moduleVersion;
                        if (authState.connected) {
                            String str9 = authState.frameworkName;
                            // An empty framework name falls back to "LSPosed".
                            if (str9.length() == 0) {
                                str9 = "LSPosed";
                            }
                            // The module version gets a leading space only when present, so an
                            // empty version adds nothing.
                            String versionPart = str8.length() == 0 ? "" : " ".concat(str8);
                            // An apiVersion of 0 is shown as "cannot read API version" instead of
                            // a number.
                            if (i4 == 0) {
                                str7 = HashUtil.concat3(str9, versionPart, " · 无法读取 API 版本");
                            } else {
                                // The suffix is chosen by supportsHotReload: hot-reload support or
                                // compatibility mode.
                                String concatWithInt = GeneralUtils.concatWithInt(i4, "API ", authState.supportsHotReload() ? "（支持热重载）" : "（兼容模式）");
                                str7 = new StringBuilder(str9).append(versionPart).append(" · ").append(concatWithInt).toString();
                            }
                        }
                    }
                    // A remote-config suffix is always appended; a null AuthState counts as remote
                    // config unavailable.
                    ComponentWrappers.label(str6, str7.concat(authState != null && authState.remoteConfigEnabled ? " · 远程配置已启用" : " · 远程配置不可用"), null, null, false, null, composerImpl2, 6, 60);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    String hostStatus;
                    if (authState == null) {
                        hostStatus = "正在查询 LSPosed 服务。";
                    } else {
                        HostQueryState queryState = authState.hostQueryState;
                        // The order matters: disconnected, query failed and unsupported states are
                        // reported before looking at the hosts, then no reloadable hosts, then
                        // outdated hosts, with the manual-reload hint as the fallback.
                        hostStatus = queryState == HostQueryState.DISCONNECTED ? "未连接到 LSPosed 服务。"
                                : queryState == HostQueryState.QUERY_FAILED ? "读取运行中宿主失败，请刷新重试。"
                                : queryState == HostQueryState.UNSUPPORTED ? "当前框架不支持热重载，请手动重启宿主。"
                                : !authState.hasReloadableHosts() ? "暂无运行中的可热重载宿主。"
                                : authState.hasOutdatedHosts() ? "检测到旧版本宿主，点击即可热重载（响铃中自动延后）。"
                                : "手动重载运行中宿主（响铃中自动延后）";
                    }
                    // This is the only clickable row; its click lambda is a ComposeLambdaWrapper
                    // in mode 2 capturing the scope, onClick and the same AuthState read above.
                    ComponentWrappers.label("热重载宿主", hostStatus, null, null, false, ComposableLambdas.composableLambda(1071597929, new ComposeLambdaWrapper(this.scope, this.onClick, authState, (byte) 2), composerImpl2), composerImpl2, 196614, 28);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    String str10 = "刷新全部状态";
                    // The last row runs onRefresh, described as re-querying scope, hosts and watch
                    // state.
                    WatchSyncScreens.actionRow(str10, "重新查询作用域、宿主与手表状态", this.onRefresh, composerImpl2, 54);
                } else {
                    // Taken when N returns false; the card is not drawn in this call.
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
