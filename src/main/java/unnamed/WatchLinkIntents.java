/*
 * The Wi-Fi query between Huawei Health and the wireless settings app. Health asks for the
 * current network with QUERY_CURRENT_V1 (extras request, at, elapsed, trigger), sent to the
 * wireless settings package only; the wireless settings app answers with REPLY_V1 to Health
 * (request, at, elapsed, status, and for OK the ssid, password, encodeType, capabilities and
 * hidden). statusCodes is the reply vocabulary that Health accepts.
 */
package unnamed;

import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class WatchLinkIntents {
    public static final String QUERY_ACTION = "io.github.exampledev.watchlink.wifi.QUERY_CURRENT_V1";
    public static final String REPLY_ACTION = "io.github.exampledev.watchlink.wifi.REPLY_V1";
    /** OK carries a network; the others say why none came. */
    public static final Set<String> statusCodes = Collections.unmodifiableSet(new LinkedHashSet<>(
            java.util.Arrays.asList("OK", "NOT_CONNECTED", "DISABLED", "UNSUPPORTED_EAP", "FAILED")));

    private WatchLinkIntents() {
    }

    /** The query for the current network: wall-clock and elapsed send times, its id and what triggered it. */
    public static Intent buildQueryIntent(long at, long elapsed, String request, String trigger) {
        return new Intent(QUERY_ACTION)
                .setPackage(SystemAppPackage.WIRELESS_SETTINGS.packageName)
                .putExtra("request", request)
                .putExtra("at", at)
                .putExtra("elapsed", elapsed)
                .putExtra("trigger", trigger);
    }
}
