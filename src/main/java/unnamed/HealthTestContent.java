/*
 * Renders a health-link test panel as a composable lambda that takes a scope, a Composer and a
 * changed-flags int. The kind byte picks the stage: kind 0 wraps everything in a full-size colored
 * surface whose content is a copy of this object with kind 1. Kind 1 draws two labelled rows, a
 * reminder test and a live-window test. Each row picks its status text from the shared snapshot
 * plus a status string, and hosts a SendOrEndButton built from this object's flags and callbacks.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import java.util.Objects;

public final class HealthTestContent implements TripleFunction {
    /**
     * Selects the branch in apply: 0 builds the outer surface and any other value builds the inner
     * rows; the surface branch always creates its child with 1.
     */
    public final byte kind;
    public final HealthHostStatus healthState;
    public final String testStatus;
    public final String watchStatus;
    public final boolean enabled;
    public final ValueProvider onSend;
    public final WatchLinkUiState onDismiss;
    public final ValueProvider onClose;
    public final boolean active;
    public final ValueProvider onSnooze;
    public final ValueProvider onWatchClose;

    public HealthTestContent(HealthHostStatus healthState, String testStatus, String watchStatus, boolean enabled, ValueProvider onSend, WatchLinkUiState onDismiss, ValueProvider onClose, boolean active, ValueProvider onSnooze, ValueProvider onWatchClose, byte kind) {
        this.kind = kind;
        this.healthState = healthState;
        this.testStatus = testStatus;
        this.watchStatus = watchStatus;
        this.enabled = enabled;
        this.onSend = onSend;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.active = active;
        this.onSnooze = onSnooze;
        this.onWatchClose = onWatchClose;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        switch (b) {
            case 0:
                ComposeScope scope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int i = ((Integer) obj3).intValue();
                Objects.requireNonNull(scope);
                // Masking with 17 keeps bits 0 and 4; only the value 16 (bit 4 set, bit 0 clear)
                // passes false as the second argument to shouldExecute, and bit 0 is passed
                // alongside it.
                int i2 = i & 17;
                ComposerImpl runtimeComposer = (ComposerImpl) composer;
                // Skip the content when recomposition is not needed
                if (runtimeComposer.shouldExecute(i & 1, i2 != 16)) {
                    // The nested lambda carries every field forward, so the inner rows see the
                    // same snapshot, statuses and callbacks as this outer stage.
                    ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1294498916, new HealthTestContent(this.healthState, this.testStatus, this.watchStatus, this.enabled, this.onSend, this.onDismiss, this.onClose, this.active, this.onSnooze, this.onWatchClose, (byte) 1), runtimeComposer), runtimeComposer, 3078, 6);
                } else {
                    runtimeComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                CardScope contentScope = (CardScope) obj;
                Composer composer2 = (Composer) obj2;
                int i3 = ((Integer) obj3).intValue();
                Objects.requireNonNull(contentScope);
                // Same skip test as kind 0: flags 17 or 1 give true, while flags 16 gives false,
                // which leads to the skipToGroupEnd branch when shouldExecute returns false.
                boolean z3 = (i3 & 17) != 16;
                ComposerImpl runtimeComposer2 = (ComposerImpl) composer2;
                if (runtimeComposer2.shouldExecute(i3 & 1, z3)) {
                    HealthHostStatus snapshot = this.healthState;
                    // Fallback text used whenever the snapshot is null or disabled; the status
                    // switch only runs for an enabled snapshot.
                    String string = "运动健康未应答，请先打开运动健康并连接手表。";
                    if (snapshot != null && snapshot.enabled) {
                        String str = snapshot.lastDispatchMode;
                        // getClass throws NullPointerException if stateThree or stateFour is null,
                        // so an enabled snapshot must carry both, even for statuses that never
                        // read them.
                        Objects.requireNonNull(str);
                        String str2 = snapshot.lastActionSource;
                        Objects.requireNonNull(str2);
                        // A Java string switch throws NullPointerException on a null testStatus;
                        // any unlisted value falls through to the incomplete-test message.
                        switch (this.testStatus) {
                            case "IDLE":
                                string = "发送独立「WatchLink 测试」强提醒，验证弹窗与停止/延后按键回传。";
                                break;
                            case "OUTBOUND":
                                string = "已下发到手表，请在表端点击「停止」或「延后」。";
                                break;
                            case "SENT":
                                string = "已提交至运动健康原生服务，等待手表响铃…";
                                break;
                            case "DENIED":
                                string = "发送被系统拒绝，可导出日志排查。";
                                break;
                            case "SENT_DIRECT":
                                string = "已通过 SDK 直发提交，等待手表响铃…";
                                break;
                            case "SENDING":
                                string = "正在发送测试提醒…";
                                break;
                            case "SERVICE_RECEIVED":
                                string = "运动健康已受理，等待手表显示…";
                                break;
                            case "WATCH_UNAVAILABLE":
                                string = "未检测到支持协同的已连接手表。";
                                break;
                            case "BACKGROUND_RESTRICTED":
                                string = "后台服务受限且直发回退不可用。";
                                break;
                            case "BUSY":
                                string = "当前已有进行中的提醒或测试，请稍后再试。";
                                break;
                            // DISMISS and SNOOZE differ only in the button text: each passes
                            // syncModeLabel of stateFour and deliveryStateLabel of stateThree,
                            // with a dot separator between them, to appendOverloads.
                            case "DISMISS":
                                String elapsedLabel_1 = WatchSyncScreens.syncModeLabel(str2);
                                String string2 = WatchSyncScreens.deliveryStateLabel(str);
                                string = HashUtil.concatFive("测试成功：收到「停止」（", elapsedLabel_1, " · ", string2, "）。");
                                break;
                            case "SNOOZE":
                                String elapsedLabel_2 = WatchSyncScreens.syncModeLabel(str2);
                                String string3 = WatchSyncScreens.deliveryStateLabel(str);
                                string = HashUtil.concatFive("测试成功：收到「延后」（", elapsedLabel_2, " · ", string3, "）。");
                                break;
                            // CLOSED reports only the delivery label of stateThree, through
                            // HashUtil's three-part appendOverloads.
                            case "CLOSED":
                                String elapsedLabel_3 = WatchSyncScreens.deliveryStateLabel(str);
                                string = HashUtil.appendOverloads("本轮测试已结束（", elapsedLabel_3, "）。");
                                break;
                            default:
                                string = "测试未完成，请确认手表连接后重试。";
                                break;
                        }
                    }
                    // First row: its button gets enabled, onSend, onDismiss, onClose and the
                    // snapshot, with button kind 0.
                    ComponentWrappers.label("强提醒测试", string, null, null, false, ComposableLambdas.composableLambda(793630341, new SendOrEndButton(this.enabled, this.onSend, this.onDismiss, this.onClose, snapshot, (byte) 0), runtimeComposer2), runtimeComposer2, 196614, 28);
                    ComponentWrappers.colorSwatch(runtimeComposer2, 0);
                    // The enabled check is repeated because string still holds the first row's
                    // text and must be reset before the second row is built.
                    if (snapshot == null || !snapshot.enabled) {
                        string = "运动健康未应答，请先打开运动健康并连接手表。";
                    } else {
                        String str3 = snapshot.liveMode;
                        // Only stateFive is required for this row; a null value throws before the
                        // watchStatus switch runs.
                        Objects.requireNonNull(str3);
                        // As with the first switch, a null watchStatus throws, and unknown values
                        // map to the retry message.
                        switch (this.watchStatus) {
                            case "IDLE":
                                string = "发送模拟配送实况窗（35% 弹窗 → 6 秒静默更新至 80% → 14 秒关闭）。";
                                break;
                            case "CLOSED":
                                string = HashUtil.appendOverloads("已提交测试实况窗关闭请求（", WatchSyncScreens.deliveryStateLabel(str3), "）。");
                                break;
                            case "OPENED":
                                string = HashUtil.appendOverloads("已提交 35% 模拟实况窗（", WatchSyncScreens.deliveryStateLabel(str3), "），6 秒后更新…");
                                break;
                            case "UPDATED":
                                string = "已提交 80% 静默更新，即将自动关闭…";
                                break;
                            case "WATCH_UNAVAILABLE":
                                string = "未检测到支持实况窗的已连接手表。";
                                break;
                            default:
                                string = "测试未成功，请确认手表连接或热重载后重试。";
                                break;
                        }
                    }
                    // The second row reuses onDismiss but pairs it with active, onSnooze and
                    // onWatchClose and button kind 1, so both buttons receive the same
                    // WatchLinkUiState.
                    ComponentWrappers.label("实况窗测试", string, null, null, false, ComposableLambdas.composableLambda(1459837692, new SendOrEndButton(this.active, this.onSnooze, this.onDismiss, this.onWatchClose, snapshot, (byte) 1), runtimeComposer2), runtimeComposer2, 196614, 28);
                } else {
                    runtimeComposer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
