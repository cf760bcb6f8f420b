/*
 * Compose content callback whose behaviour is chosen by the mode byte. Mode 0 draws a full-width
 * colored surface whose content is another StatusContent in mode 1, remembered under a fixed key
 * and sharing the same device. Mode 1 fills that surface with four info rows: live window, silent
 * push, real-time sleep and Wi-Fi sync, with a colorSwatch call between each pair. Both modes read
 * the change flags from the third argument and call Q instead of drawing when N returns false.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class StatusContent implements TripleFunction {

    /**
     * Only 0 selects the outer surface; every other value falls to the default branch that draws
     * the rows.
     */
    public final byte mode;
    /**
     * May be null; the row branch reads its fields only behind null checks and passes null through
     * to the label helpers.
     */
    public final HealthHostStatus device;

    public StatusContent(HealthHostStatus volcanoResultActivity2, byte b) {
        this.mode = b;
        this.device = volcanoResultActivity2;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        byte b = this.mode;
        boolean z = false;
        HealthHostStatus watch = this.device;
        switch (b) {
            case 0:
                ComposeScope composeScope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // changed is false only when bit 16 is set and bit 1 is clear: flags 16 give
                // false, while 17 or 0 give true.
                boolean changed = (intValue & 17) != 16 ? true : z;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, changed)) {
                    // The inner content is a new StatusContent in mode 1 holding the same device,
                    // so both levels always show the same watch.
                    ComponentWrappers.coloredSurface(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), null, null, ComposableLambdas.composableLambda(258125378, new StatusContent(watch, (byte) 1), composerImpl), composerImpl, 3078, 6);
                } else {
                    // Taken when N returns false; nothing is drawn in this call.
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
                    String str = "实况窗";
                    // The whole device, possibly null, is handed to liveWindowLabel, which builds
                    // the row text.
                    String liveWindowLabel = WatchSyncScreens.liveWindowLabel(watch);
                    ComponentWrappers.label(str, liveWindowLabel, null, null, false, null, composerImpl2, 6, 60);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    String str2 = "静默推送";
                    String str3 = "支持（bit 94）";
                    // capabilityLabel gets the device, its modeEleven field or null when there is
                    // no device, and the ready-made label text for this capability.
                    ComponentWrappers.label(str2, WatchSyncScreens.capabilityLabel(watch, watch != null ? watch.focusSupport : null, str3), null, null, false, null, composerImpl2, 6, 60);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    String str4 = "实时睡眠";
                    String str5 = "支持（bit 136）";
                    // Same pattern as the silent-push row, but reading modeNine and using its own
                    // label text.
                    ComponentWrappers.label(str4, WatchSyncScreens.capabilityLabel(watch, watch != null ? watch.dndSupport : null, str5), null, null, false, null, composerImpl2, 6, 60);
                    ComponentWrappers.colorSwatch(composerImpl2, 0);
                    ComponentWrappers.label("Wi-Fi 同步", WatchSyncScreens.wifiSyncLabel(watch), null, null, false, null, composerImpl2, 6, 60);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
