/*
 * Renders a health-integration status card in Compose through one TripleFunction whose behaviour
 * depends on kind. With kind 0, apply wraps a second instance of this class (kind 1, same state
 * and fallback) in a composable lambda and passes it to ComponentWrappers.coloredSurface as the
 * card body. With any other kind, apply emits five labeled rows. Each row's text is built from the
 * HealthHostStatus, and the ClockReminderState only fills the first two rows when the matching state
 * field is null. Both branches do their work only when the composer check passes, and both return
 * Unit.INSTANCE either way.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.text.DateFormat;
import java.util.Date;

import kotlin.Unit;

public final class HealthPanelContent implements TripleFunction {
    // 0 builds the outer card, any other value builds the card's rows
    public final byte kind;
    /**
     * Read only by the first two rows, and only when state or the matching state field is null; it
     * may itself be null, in which case those rows receive null.
     */
    public final ClockReminderState fallback;
    /**
     * Source of every row; when null, the first two rows fall through to fallback and the other
     * three show the same pending text used when its a flag is false.
     */
    public final HealthHostStatus state;

    /**
     * Argument order differs from field order: state and fallback come first, kind last.
     */
    public HealthPanelContent(HealthHostStatus state, ClockReminderState fallback, byte kind) {
        this.kind = kind;
        this.state = state;
        this.fallback = fallback;
    }

    @Override
    public final Object apply(Object scope, Object composerArg, Object changed) {
        byte kind = this.kind;
        ClockReminderState fallback = this.fallback;
        HealthHostStatus state = this.state;
        // Only kind 0 selects the card wrapper; every other byte value, not just 1, lands in the
        // default branch.
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // runs only when the changed flags ask for it, otherwise the group is skipped
                if (composerImpl.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // The body is a fresh instance with kind 1 carrying the same state and
                    // fallback, so the rows see exactly the snapshots this wrapper was built with.
                    ComponentWrappers.coloredSurface(SizeModifiers.b(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1463877308, new HealthPanelContent(state, fallback, (byte) 1), composerImpl), composerImpl, 3078, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer cardComposer = (Composer) composerArg;
                int cardFlags = (Integer) changed;
                ComposerImpl cardComposerImpl = (ComposerImpl) cardComposer;
                // Same flag test as the wrapper branch, applied to this lambda's own changed
                // value.
                if (cardComposerImpl.shouldExecute(cardFlags & 1, (cardFlags & 0x11) != 16)) {
                    // Picks state.i if state and state.i are non-null, else fallback.i if fallback
                    // is non-null, else null; deliveryStateLabel then receives that possibly null
                    // value.
                    String deliverySource = state != null && state.lastDispatchMode != null ? state.lastDispatchMode : fallback != null ? fallback.dispatchMode : null;
                    ComponentWrappers.label("提醒下发方式", WatchSyncScreens.deliveryStateLabel(deliverySource), null, null, false, null, cardComposerImpl, 6, 60);
                    // colorSwatch is called after each of the first four rows and not after the
                    // Wi-Fi row, so it sits only between consecutive rows.
                    ComponentWrappers.colorSwatch(cardComposerImpl, 0);
                    // Same chain as the first row, but the fallback field is k, not j: state.j,
                    // then fallback.k, then null.
                    String syncMode = state != null && state.lastActionSource != null ? state.lastActionSource : fallback != null ? fallback.actionSource : null;
                    ComponentWrappers.label("表端按键回程", WatchSyncScreens.syncModeLabel(syncMode), null, null, false, null, cardComposerImpl, 6, 60);
                    ComponentWrappers.colorSwatch(cardComposerImpl, 0);
                    String summary;
                    // Pending text is shown whenever state is null or state.a is false; the next
                    // two rows repeat this guard with the same text.
                    if (state == null || !state.enabled) {
                        summary = "待运动健康上线";
                    } else {
                        String liveWindowLabel = WatchSyncScreens.liveWindowLabel(state);
                        String liveStatus = state.liveLastResult;
                        String liveSource = state.liveLastSource;
                        String sourceText = "";
                        if (liveSource != null) {
                            // An unrecognized or null source leaves sourceText empty, so the
                            // status is shown without a prefix.
                            switch (liveSource) {
                                case "DAEMON":
                                    sourceText = "实况通知";
                                    break;
                                case "TEST":
                                    sourceText = "实况测试";
                                    break;
                                case "UMS":
                                    sourceText = "流体云";
                                    break;
                                case "CLOCK_TIMER":
                                    sourceText = "倒计时";
                                    break;
                            }
                        }
                        String statusText = "";
                        if (liveStatus != null) {
                            // Any status outside these ten values, or null, leaves statusText
                            // empty, which suppresses the whole recent line below even when the
                            // source is known.
                            switch (liveStatus) {
                                case "BG_RESTRICTED":
                                    statusText = "后台受限且直发不可用";
                                    break;
                                case "FAILED":
                                    statusText = "推送失败";
                                    break;
                                case "WATCH_DISCONNECTED":
                                    statusText = "未连接手表";
                                    break;
                                case "OPENED":
                                    statusText = "已提交实况窗";
                                    break;
                                case "SUBMITTED":
                                    statusText = "已提交实况窗状态（未确认手表展示）";
                                    break;
                                case "CLOSED":
                                    statusText = "已提交关闭请求";
                                    break;
                                case "UPDATED":
                                    statusText = "已提交静默更新";
                                    break;
                                case "UNSUPPORTED_WATCH":
                                    statusText = "手表不支持";
                                    break;
                                case "PENDING_RETRY":
                                    statusText = "实况窗状态待重试或重连恢复";
                                    break;
                                case "DISABLED":
                                    statusText = "开关已关闭";
                                    break;
                            }
                        }
                        // The source prefix is only added to a known status; for example, source
                        // UMS with status FAILED yields 流体云 · 推送失败, while UMS with an unknown
                        // status yields nothing.
                        if (statusText.length() != 0) {
                            statusText = sourceText.length() != 0 ? HashUtil.concat(sourceText, " · ", statusText) : statusText;
                        }
                        // The recent line's parenthetical reuses the delivery label helper, here
                        // applied to state.z.
                        String zoneText = WatchSyncScreens.deliveryStateLabel(state.liveMode);
                        // Builds, for example, the window label followed by " · 活跃 3 条" when
                        // state.w is 3. A second line with the recent status and the zone text in
                        // full-width parentheses is added only if a status was recognized.
                        StringBuilder builder = new StringBuilder(liveWindowLabel);
                        builder.append(" · 活跃 ");
                        builder.append(state.livePendingCount);
                        builder.append(" 条");
                        if (statusText.length() > 0) {
                            HashUtil.appendAll(builder, "\n最近：", statusText, "（", zoneText);
                            builder.append("）");
                        }
                        summary = builder.toString();
                    }
                    ComponentWrappers.label("实况窗通道", summary, null, null, false, null, cardComposerImpl, 6, 60);
                    ComponentWrappers.colorSwatch(cardComposerImpl, 0);
                    // Unlike the other rows, this one tests state and state.a separately and reads
                    // both timestamps before the a check. The visible result for a null state or a
                    // false flag is still the same pending text.
                    if (state != null) {
                        long wakeAt = state.lastWakeUpAt;
                        long sleepAt = state.lastFallAsleepAt;
                        if (!state.enabled) {
                            summary = "待运动健康上线";
                        } else {
                            String sleepCapability = state.dndSupport;
                            // Defaults to an awaiting-confirmation text rather than an empty
                            // string, so the sleep capability part is always present in the
                            // summary.
                            String sleepText = "睡眠能力待确认";
                            if (sleepCapability != null) {
                                switch (sleepCapability) {
                                    case "WATCH_DISCONNECTED":
                                        sleepText = "手表未连接";
                                        break;
                                    case "UNSUPPORTED":
                                        sleepText = "未声明 bit 136";
                                        break;
                                    case "SUPPORTED_136":
                                        sleepText = "实时睡眠（bit 136）";
                                        break;
                                }
                            }
                            // Same defaulting as the sleep capability: a null or unknown value
                            // keeps the awaiting text.
                            String silentText = "静默能力待确认";
                            String silentCapability = state.focusSupport;
                            if (silentCapability != null) {
                                switch (silentCapability) {
                                    case "WATCH_DISCONNECTED":
                                        silentText = "手表未连接";
                                        break;
                                    case "UNSUPPORTED":
                                        silentText = "未声明 bit 94";
                                        break;
                                    case "SUPPORTED_94":
                                        silentText = "静默推送（bit 94）";
                                        break;
                                }
                            }
                            // This flag and state.I each pick one of two fixed texts, so both
                            // always appear on the second summary line.
                            boolean listenerReady = state.wakeHandled;
                            String listenerText = listenerReady ? "睡眠监听就绪" : "睡眠监听降级";
                            String dndText = state.flagThirteen ? "免打扰权限就绪" : "缺少免打扰权限";
                            String linkage = state.dndState;
                            String linkageText = "";
                            if (linkage != null) {
                                // Any linkage value not listed here, or null, leaves linkageText
                                // empty and drops the final line.
                                switch (linkage) {
                                    case "WAKE_UP_DND_OFF":
                                        linkageText = "醒来已退出手机免打扰";
                                        break;
                                    case "FALL_ASLEEP_VIDEO_STOPPED":
                                        linkageText = "入睡已处理目标视频或直播";
                                        break;
                                    case "FAILED":
                                        linkageText = "切换免打扰失败";
                                        break;
                                    case "NO_POLICY_ACCESS":
                                        linkageText = "缺少免打扰权限";
                                        break;
                                    case "WAKE_UP_SKIP_NOT_OWNED":
                                        linkageText = "醒来已跳过";
                                        break;
                                    case "FALL_ASLEEP_DND_ON":
                                        linkageText = "入睡已开启手机免打扰";
                                        break;
                                    case "DND_UNCONFIRMED":
                                        linkageText = "未能确认手机已切换免打扰";
                                        break;
                                    case "FALL_ASLEEP_SKIP_ALREADY_DND":
                                        linkageText = "入睡时手机已免打扰（已跳过）";
                                        break;
                                    case "DND_REQUESTED":
                                        linkageText = "已请求切换免打扰，正在核对手机状态";
                                        break;
                                    case "FALL_ASLEEP_MEDIA_PAUSED":
                                        linkageText = "入睡已暂停手机媒体播放";
                                        break;
                                    case "WAKE_UP_SKIP_ALREADY_OFF":
                                        linkageText = "醒来时手机未开免打扰（已跳过）";
                                        break;
                                }
                            }
                            // Style 3 is DateFormat.SHORT for the date and 2 is DateFormat.MEDIUM
                            // for the time, formatted in the default locale and time zone.
                            DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(3, 2);
                            // Only positive epoch milliseconds are formatted; zero or a negative
                            // value gives the no-record text.
                            String lastSleep = sleepAt > 0 ? dateTimeInstance.format(new Date(sleepAt)) : "暂无记录";
                            String lastWake = wakeAt > 0 ? dateTimeInstance.format(new Date(wakeAt)) : "暂无记录";
                            // Resulting layout: silent · sleep capability, then listener · DND
                            // permission, then last sleep and last wake, with the linkage line
                            // added only when it is non-empty.
                            StringBuilder sb = HashUtil.newBuilder(silentText, " · ", sleepText, "\n", listenerText);
                            HashUtil.appendAll(sb, " · ", dndText, "\n最近入睡：", lastSleep);
                            sb.append("\n最近醒来：");
                            sb.append(lastWake);
                            if (linkageText.length() > 0) {
                                sb.append("\n最近联动：");
                                sb.append(linkageText);
                            }
                            summary = sb.toString();
                        }
                    } else {
                        summary = "待运动健康上线";
                    }
                    ComponentWrappers.label("入睡联动", summary, null, null, false, null, cardComposerImpl, 6, 60);
                    ComponentWrappers.colorSwatch(cardComposerImpl, 0);
                    if (state == null || !state.enabled) {
                        summary = "待运动健康上线";
                    } else {
                        String wifiSyncLabel = WatchSyncScreens.wifiSyncLabel(state);
                        // Depends only on state.p and is always one of two fixed texts, so it
                        // always appears on the first line.
                        String ackText = state.wifiSyncAvailable ? "回执就绪" : "回执降级";
                        String lastResult = state.wifiLastStatus;
                        String syncTrigger = state.wifiLastReason;
                        String triggerText;
                        // Only the exact values BULK_1A and AUTO_1B give a trigger label; any
                        // other value leaves it empty.
                        if (ObjectsUtil.areEqual(syncTrigger, "BULK_1A")) {
                            triggerText = "批量";
                        } else if (ObjectsUtil.areEqual(syncTrigger, "AUTO_1B")) {
                            triggerText = "自动";
                        } else {
                            triggerText = "";
                        }
                        String resultText = "";
                        if (lastResult != null) {
                            // An unknown or null result leaves resultText empty, which omits both
                            // the trigger prefix and the recent line.
                            switch (lastResult) {
                                case "FAILED":
                                    resultText = "同步失败";
                                    break;
                                case "SKIPPED_DUP":
                                    resultText = "已同步过，已跳过";
                                    break;
                                case "NOT_CONNECTED":
                                    resultText = "当前未连接 Wi-Fi";
                                    break;
                                case "SENT_NO_ACK_HOOK":
                                    resultText = "已发送，手表未确认（无回执监听）";
                                    break;
                                case "ACK_PENDING":
                                    resultText = "等待上一项回执，手表重新连接后也可重试";
                                    break;
                                case "ACK_FAIL":
                                    resultText = "手表返回失败";
                                    break;
                                case "ACK_OK":
                                    resultText = "手表已确认（100000）";
                                    break;
                                case "UNSUPPORTED_NETWORK":
                                    resultText = "不支持的网络类型";
                                    break;
                                case "ACK_TIMEOUT":
                                    resultText = "等待手表回执超时";
                                    break;
                                case "UNSUPPORTED_WATCH":
                                    resultText = "手表不支持";
                                    break;
                                case "WATCH_DISCONNECTED":
                                    resultText = "手表未连接";
                                    break;
                                case "WIRELESS_UNANSWERED":
                                    resultText = "无线设置未应答";
                                    break;
                                case "SENDING":
                                    resultText = "同步中…";
                                    break;
                                case "RECENT_UNCONFIRMED":
                                    resultText = "上次发送未确认，稍后可重试";
                                    break;
                                case "DIRECT_UNAVAILABLE":
                                    resultText = "直发通道未就绪";
                                    break;
                                case "DISABLED":
                                    resultText = "自动同步已关闭";
                                    break;
                            }
                        }
                        if (resultText.length() != 0) {
                            // The trigger prefix is added only to a known result; for example,
                            // AUTO_1B with ACK_OK gives 自动 · 手表已确认（100000）.
                            resultText = triggerText.length() == 0 ? resultText : HashUtil.concat(triggerText, " · ", resultText);
                        }
                        // The first line is label · ack text · synced count; with state.q = 5 it
                        // ends in 已同步 5 个. The recent line follows only for a known result.
                        StringBuilder wifiBuilder = new StringBuilder(wifiSyncLabel);
                        wifiBuilder.append(" · ");
                        wifiBuilder.append(ackText);
                        wifiBuilder.append(" · 已同步 ");
                        wifiBuilder.append(state.wifiFingerprintCount);
                        wifiBuilder.append(" 个");
                        if (resultText.length() > 0) {
                            wifiBuilder.append("\n最近：");
                            wifiBuilder.append(resultText);
                        }
                        summary = wifiBuilder.toString();
                    }
                    // Last row, so no colorSwatch follows it.
                    ComponentWrappers.label("Wi-Fi 通道", summary, null, null, false, null, cardComposerImpl, 6, 60);
                } else {
                    cardComposerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
