/*
 * The purification page's process card: the three release switches (release Huawei Health's idle
 * main process, release it when its task is removed, throttle its periodic tasks), each saved
 * through the page's handler with its key. They act only while premiumActive. Kind 0 draws the
 * full-width card whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProcessReleaseSettings implements TripleFunction {
    public final HealthConfig config;
    public final boolean premiumActive;
    public final Function2 onSave;
    public final byte kind;

    public ProcessReleaseSettings(HealthConfig config, boolean premiumActive, Function2 onSave, byte kind) {
        this.config = config;
        this.premiumActive = premiumActive;
        this.onSave = onSave;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(-1870650207, new ProcessReleaseSettings(config, premiumActive, onSave, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.toggleRow("释放闲置主进程", "运动健康退到后台且空闲时释放主进程", config.releaseMain, premiumActive, new KeyedToggle(onSave, "health_release_main", (byte) 0), g, 6);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("划掉后释放", "从最近任务划掉运动健康时一并释放进程", config.releaseOnTaskRemoved, premiumActive, new KeyedToggle(onSave, "health_release_on_task_removed", (byte) 0), g, 6);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("限制周期任务", "降低后台定时任务的唤醒频率", config.throttlePeriodic, premiumActive, new KeyedToggle(onSave, "health_throttle_periodic", (byte) 0), g, 6);
        return Unit.INSTANCE;
    }
}
