/*
 * The purification page's overview card: how many of its four groups are on (main-process
 * release, release on task removal, periodic-task throttling, the background group), a switch
 * that turns all six purification switches on or off (each saved through the page's handler
 * with its key), and a warning when the installed Huawei Health is not the version the
 * purification was made for (17.0.10.330). The switch acts only while premiumActive (AuthState's
 * premium, and no purification save runs). Kind 0 draws the full-width card whose
 * content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CleanerSettingsContent implements TripleFunction {
    public final boolean allEnabled;
    public final boolean anyEnabled;
    public final int enabledCount;
    public final boolean versionChanged;
    public final String healthVersion;
    public final boolean premiumActive;
    public final WatchLinkUiState state;
    public final Function2 onSave;
    public final byte kind;

    public CleanerSettingsContent(boolean allEnabled, boolean anyEnabled, int enabledCount, boolean versionChanged, String healthVersion, boolean premiumActive, WatchLinkUiState state, Function2 onSave, byte kind) {
        this.allEnabled = allEnabled;
        this.anyEnabled = anyEnabled;
        this.enabledCount = enabledCount;
        this.versionChanged = versionChanged;
        this.healthVersion = healthVersion;
        this.premiumActive = premiumActive;
        this.state = state;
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
            CleanerSettingsContent rows = new CleanerSettingsContent(allEnabled, anyEnabled, enabledCount, versionChanged, healthVersion, premiumActive, state, onSave, (byte) 1);
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(702117731, rows, g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        String summary = anyEnabled
                ? GeneralUtils.concatWithInt(enabledCount, "已启用 ", " / 4 组，修改后需停止运动健康生效")
                : "未启用，运动健康按原样运行";
        ComponentWrappers.label("运动健康净化", summary, null, null, false, null, g, 6, 60);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.toggleRow("全部开启", "一次开启或关闭全部净化项", allEnabled, premiumActive, new KeyedToggle(onSave, HealthConfig.RELEASE_KEYS, (byte) 0), g, 6);
        if (versionChanged) {
            ComponentWrappers.colorSwatch(g, 0);
            ComponentWrappers.label("版本提示", HashUtil.concat3("当前运动健康 ", healthVersion, "，净化按 17.0.10.330 适配，部分项可能不生效"), null, null, false, null, g, 6, 60);
        }
        return Unit.INSTANCE;
    }
}
