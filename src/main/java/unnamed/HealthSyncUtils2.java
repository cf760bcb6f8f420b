/*
 * The result of applying a snapshot; SUCCESS when its writes took effect. resolveWatchDeviceId
 * tells whether a device-space id names WatchLink's watch: a synthetic "watchlink_watch_" id, or
 * the id or address of the watch known to the caller. The text colours are those of the colour
 * scheme provided at the composer's place (DefaultTheme.colorScheme); setOf keeps its elements in
 * their order. ListItemRow is a list row composable.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class HealthSyncUtils2 {
    public static final HealthSyncUtils2 SUCCESS = new HealthSyncUtils2(true);

    public final boolean succeeded;

    public HealthSyncUtils2(boolean succeeded) {
        this.succeeded = succeeded;
    }

    /**
     * A spring given as a damping ratio and a response (the seconds one undamped swing takes):
     * its stiffness is (2 pi / response) squared.
     */
    public static AnimSpec motionSpec(float dampingRatio, float response) {
        float omega = (float) (2.0 * Math.PI / response);
        return new AnimSpec(dampingRatio, omega * omega, null);
    }

    /** Throws when the apply did not succeed (the toolkit's check of an apply result). */
    public void m() {
        if (!succeeded) {
            throw new IllegalStateException("Unsupported concurrent change during composition");
        }
    }

    /**
     * The watch's device id when deviceId is WatchLink's own ("watchlink_watch_..."), or when
     * deviceId or mac is that of the known watch (the address compared in one spelling); null for
     * any other device.
     */
    public static String resolveWatchDeviceId(String deviceId, String mac, WatchCardInfo watch) {
        if (deviceId != null && deviceId.startsWith("watchlink_watch_")) {
            return deviceId;
        }
        if (watch == null || watch.deviceId == null || watch.deviceId.isEmpty()) {
            return null;
        }
        if (watch.deviceId.equals(deviceId)) {
            return watch.deviceId;
        }
        String address = WatchLinkUtils.normalize(mac);
        return !address.isEmpty() && address.equals(WatchLinkUtils.normalize(watch.mac)) ? watch.deviceId : null;
    }

    public static long getPrimaryTextColor(ComposerImpl composer) {
        return ((ReduceMotionState) composer.consume(DefaultTheme.colorScheme)).textPrimary();
    }

    public static long getSecondaryTextColor(ComposerImpl composer) {
        return ((ReduceMotionState) composer.consume(DefaultTheme.colorScheme)).textSecondary();
    }

    public static long pickDisabledColor(ComposerImpl composer) {
        return ((ReduceMotionState) composer.consume(DefaultTheme.colorScheme)).textDisabled();
    }

    public static Set<String> setOf(String[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    /** The current value of a boolean state (AppUtils.getBooleanState). */
    public static boolean getBooleanState(ValueSetter state) {
        return AppUtils.getBooleanState(state);
    }

    /**
     * A list row (compiled under this name): shows its title, its subtitle when there is one, then
     * its content; colours, styles and sizes are the toolkit's drawing.
     */
    public static void ListItemRow(String title, long titleColor, long backgroundColor, String subtitle, long subtitleColor,
            StyleSpec titleStyle, StyleSpec subtitleStyle, float width, float height, float radius, ComposeModifier modifier,
            boolean enabled, Function2 content, Composer composer, int changed, int changed1) {
        LeafElements.emitText(composer, title);
        if (subtitle != null) {
            LeafElements.emitText(composer, subtitle);
        }
        if (content != null) {
            content.invoke(composer, 0);
        }
    }
}
