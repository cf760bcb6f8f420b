/*
 * The purification page's background card: one switch for the background group (stop the
 * performance/ANR monitors, log upload and startup SDKs: HealthConfig.DISABLED_KEYS, saved
 * together through the background handler), on while any of them is on, and the two hour windows
 * of Huawei Health's periodic work (token refresh and cloud sync, 1-168 h), each saved through the
 * page's handler with its key. Both act only while premiumActive. Kind 0 draws the full-width
 * card whose content is this card with kind 1, the rows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsSection implements TripleFunction {
    public final String description;
    public final HealthConfig config;
    public final boolean premiumActive;
    public final Function2 onSave;
    public final Function2 onBackgroundSave;
    public final byte kind;

    public SettingsSection(String description, HealthConfig config, boolean premiumActive, Function2 onSave, Function2 onBackgroundSave, byte kind) {
        this.description = description;
        this.config = config;
        this.premiumActive = premiumActive;
        this.onSave = onSave;
        this.onBackgroundSave = onBackgroundSave;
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
            ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(1207367117, new SettingsSection(description, config, premiumActive, onSave, onBackgroundSave, (byte) 1), g), g, 3078, 6);
            return Unit.INSTANCE;
        }
        WatchSyncScreens.toggleRow("精简后台任务", description, config.disablesAnything(), premiumActive, new KeyedToggle(onBackgroundSave, HealthConfig.DISABLED_KEYS, (byte) 1), g, 6);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.hoursWindowEditor("令牌刷新间隔", GeneralUtils.concatWithInt(config.tokenIntervalHours, "当前：每 ", " 小时"), "health_token_interval_hours", config.tokenIntervalHours, premiumActive, onSave, g, 0);
        ComponentWrappers.colorSwatch(g, 0);
        WatchSyncScreens.hoursWindowEditor("云端同步间隔", GeneralUtils.concatWithInt(config.cloudIntervalHours, "当前：每 ", " 小时"), "health_cloud_interval_hours", config.cloudIntervalHours, premiumActive, onSave, g, 0);
        return Unit.INSTANCE;
    }
}
