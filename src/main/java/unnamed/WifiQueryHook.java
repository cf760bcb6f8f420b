/*
 * The wireless settings app's answer to Huawei Health's "what Wi-Fi am I on". The hooked
 * receiver (MultiHookInterceptor default kind) takes QUERY_CURRENT_V1 from Health and runs
 * DelayedBroadcastTask kind 1 on executor, which calls queryWifi; the answer goes back to Health as
 * WatchLinkIntents.REPLY_ACTION with the request id, the reply's wall-clock and elapsed times and a
 * status (OK with the connected network's ssid, password, encodeType, capabilities and hidden;
 * else DISABLED, NOT_CONNECTED, UNSUPPORTED_EAP or FAILED). Once released, queries pass through.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiQueryHook {
    /** The receiver the wireless settings app holds for Health's query; its onReceive is hooked. */
    public static final class QueryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    /** Set once the hook is given up; the interceptor then passes every broadcast on. */
    public final AtomicBoolean released = new AtomicBoolean();
    /** Queries are answered here, one at a time, off the receiver's thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Registers the query's receiver in the wireless settings app (exported: Health sends it) and
     * hooks its onReceive with MultiHookInterceptor's default kind, which answers the query.
     */
    public static WifiQueryHook install(XposedInterface module, Context context) {
        WifiQueryHook hook = new WifiQueryHook();
        try {
            WatchLinkUtils2.hookWithId(module, QueryReceiver.class.getDeclaredMethod("onReceive", Context.class, Intent.class),
                    "wifi.query").intercept(new MultiHookInterceptor(hook, (byte) 8));
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(e.getMessage());
        }
        context.registerReceiver(new QueryReceiver(), new IntentFilter(WatchLinkIntents.QUERY_ACTION), Context.RECEIVER_EXPORTED);
        return hook;
    }

    /** Answers one query with the network the phone is connected to. */
    public void queryWifi(Context context, String request, String trigger) {
        WifiManager wifi = context.getSystemService(WifiManager.class);
        if (wifi == null || !wifi.isWifiEnabled()) {
            reply(context, request, "DISABLED", null);
            return;
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            reply(context, request, "NOT_CONNECTED", null);
            return;
        }
        WifiConfiguration config = findConfig(wifi, info.getNetworkId());
        if (config == null) {
            reply(context, request, "FAILED", null);
            return;
        }
        WifiEnterpriseConfig enterprise = config.enterpriseConfig;
        if (enterprise != null && enterprise.getEapMethod() != WifiEnterpriseConfig.Eap.NONE) {
            reply(context, request, "UNSUPPORTED_EAP", null);
            return;
        }
        String password = unquote(config.preSharedKey);
        boolean secured = password != null && !password.isEmpty() && !"*".equals(password);
        String capabilities = secured ? "[WPA2-PSK-CCMP][ESS]" : "[ESS]";
        reply(context, request, "OK", new WifiNetwork(secured ? 1 : 0, System.currentTimeMillis(),
                unquote(config.SSID), secured ? password : null, capabilities, config.hiddenSSID));
        Logger.log("WIFI_1B_QUERY_ANSWERED trigger=" + trigger, Log.INFO);
    }

    /**
     * The saved network with that id, from the privileged list that the settings app may read (it
     * holds the passwords); null when it can't be read.
     */
    @SuppressWarnings("unchecked")
    static WifiConfiguration findConfig(WifiManager wifi, int networkId) {
        try {
            List<WifiConfiguration> configs = (List<WifiConfiguration>) WifiManager.class
                    .getMethod("getPrivilegedConfiguredNetworks").invoke(wifi);
            if (configs != null) {
                for (WifiConfiguration config : configs) {
                    if (config.networkId == networkId) {
                        return config;
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.logError("WIFI_1B_QUERY_FAILED", e);
        }
        return null;
    }

    static String unquote(String value) {
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /** Sends Health the reply to request; network is set for OK only. */
    public static void reply(Context context, String request, String status, WifiNetwork network) {
        Intent reply = new Intent(WatchLinkIntents.REPLY_ACTION)
                .setPackage(SystemAppPackage.HEALTH.packageName)
                .putExtra("request", request)
                .putExtra("at", System.currentTimeMillis())
                .putExtra("elapsed", SystemClock.elapsedRealtime())
                .putExtra("status", status);
        if (network != null) {
            reply.putExtra("ssid", network.ssid)
                    .putExtra("password", network.password)
                    .putExtra("encodeType", network.encodeType)
                    .putExtra("capabilities", network.capabilities)
                    .putExtra("hidden", network.hidden);
        }
        PlatformUtils.sendBroadcast(context, reply);
        Logger.log("WIFI_1B_QUERY_RESULT result=" + status, Log.INFO);
    }
}
