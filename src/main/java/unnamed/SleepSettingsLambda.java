/*
 * The sleep page's card: four switches (turn on the phone's do-not-disturb on falling asleep, turn
 * it off on waking, pause media on falling asleep, stop short-video apps on falling asleep), each
 * with its description and handler, all usable while the health side is ready. Under them, when
 * a do-not-disturb switch is on but Huawei Health lacks the do-not-disturb permission, a row that
 * opens where it is granted (onGrantDnd); when stopping videos is on but the health host reports
 * it cannot do it yet, a row that queries the host again (onRecheck). Kind 0 draws the full-width
 * card whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SleepSettingsLambda implements TripleFunction {
    public final String sleepDescription;
    public final boolean sleepDnd;
    public final WatchLinkUiState state;
    public final Function1 onSleepDnd;
    public final String wakeDescription;
    public final boolean wakeExitDnd;
    public final Function1 onWakeExitDnd;
    public final String pauseDescription;
    public final boolean pauseMedia;
    public final Function1 onPauseMedia;
    public final String stopVideoDescription;
    public final boolean stopVideo;
    public final Function1 onStopVideo;
    public final boolean needsDndPermission;
    public final boolean stopVideoBlocked;
    public final ValueProvider onGrantDnd;
    public final ValueProvider onRecheck;
    public final byte kind;

    public SleepSettingsLambda(String sleepDescription, boolean sleepDnd, WatchLinkUiState state, Function1 onSleepDnd, String wakeDescription, boolean wakeExitDnd, Function1 onWakeExitDnd, String pauseDescription, boolean pauseMedia, Function1 onPauseMedia, String stopVideoDescription, boolean stopVideo, Function1 onStopVideo, boolean needsDndPermission, boolean stopVideoBlocked, ValueProvider onGrantDnd, ValueProvider onRecheck, byte kind) {
        this.sleepDescription = sleepDescription;
        this.sleepDnd = sleepDnd;
        this.state = state;
        this.onSleepDnd = onSleepDnd;
        this.wakeDescription = wakeDescription;
        this.wakeExitDnd = wakeExitDnd;
        this.onWakeExitDnd = onWakeExitDnd;
        this.pauseDescription = pauseDescription;
        this.pauseMedia = pauseMedia;
        this.onPauseMedia = onPauseMedia;
        this.stopVideoDescription = stopVideoDescription;
        this.stopVideo = stopVideo;
        this.onStopVideo = onStopVideo;
        this.needsDndPermission = needsDndPermission;
        this.stopVideoBlocked = stopVideoBlocked;
        this.onGrantDnd = onGrantDnd;
        this.onRecheck = onRecheck;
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
            SleepSettingsLambda rows = new SleepSettingsLambda(sleepDescription, sleepDnd, state, onSleepDnd, wakeDescription, wakeExitDnd, onWakeExitDnd, pauseDescription, pauseMedia, onPauseMedia, stopVideoDescription, stopVideo, onStopVideo, needsDndPermission, stopVideoBlocked, onGrantDnd, onRecheck, (byte) 1);
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1547404253, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        boolean ready = state.isHealthReady();
        WatchSyncScreens.toggleRow("入睡开启免打扰", sleepDescription, sleepDnd, ready, onSleepDnd, g, 6);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("醒来关闭免打扰", wakeDescription, wakeExitDnd, ready, onWakeExitDnd, g, 6);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("入睡暂停媒体", pauseDescription, pauseMedia, ready, onPauseMedia, g, 6);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("入睡停止短视频", stopVideoDescription, stopVideo, ready, onStopVideo, g, 6);
        if (needsDndPermission) {
            ComponentWrappers.colorSwatch(g, 0);
            WatchSyncScreens.actionRow("授予勿扰权限", "在系统「勿扰权限」中允许华为运动健康", onGrantDnd, g, 54);
        }
        if (stopVideoBlocked) {
            ComponentWrappers.colorSwatch(g, 0);
            WatchSyncScreens.actionRow("停止短视频未就绪", "运动健康尚未报告此能力，点击重新查询", onRecheck, g, 54);
        }
        return Unit.INSTANCE;
    }
}
