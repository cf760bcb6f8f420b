/*
 * Raw Bluetooth command debugging in the health host: while raw_command_debug_enabled is on
 * (setRawDebugMode), a developer's adb broadcast ACTION pushes one raw command to the watch through
 * the host's device manager (HealthDispatcher.sendDeviceData). Extras: "service" and "command"
 * (0..255), "payload" (hex, at most 1024 bytes) and optionally "address" (the watch's MAC; the
 * connected watch when absent). The send runs on the executor and its outcome goes to the log.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.Executor;

public final class RawCommandReceiver extends BroadcastReceiver {
    public static final String ACTION = "io.github.exampledev.watchlink.debug.SEND_RAW_COMMAND";

    public final HealthDispatcher dispatcher;
    /** Finds the connected watch when no address is given; may be null. */
    public final DeviceCatalog devices;
    public final Executor executor;
    /** Off unless the setting is on; every broadcast is ignored while off. */
    public volatile boolean rawDebugMode;

    public RawCommandReceiver(HealthDispatcher dispatcher, DeviceCatalog devices, Executor executor, boolean rawDebugMode) {
        this.dispatcher = dispatcher;
        this.devices = devices;
        this.executor = executor;
        this.rawDebugMode = rawDebugMode;
    }

    public void setRawDebugMode(boolean enabled) {
        rawDebugMode = enabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!rawDebugMode || intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        int service = intent.getIntExtra("service", -1);
        int command = intent.getIntExtra("command", -1);
        byte[] payload = parseHex(intent.getStringExtra("payload"));
        if (service < 0 || service > 255 || command < 0 || command > 255 || payload == null) {
            Logger.log("RAW_COMMAND_REJECTED", Log.INFO);
            return;
        }
        String address = intent.getStringExtra("address");
        try {
            executor.execute(() -> {
                String target = address;
                if ((target == null || target.isEmpty()) && devices != null) {
                    target = devices.findDeviceInfo().mac;
                }
                boolean sent = target != null && dispatcher.sendDeviceData(target, service, command, payload);
                Logger.log("RAW_COMMAND_SENT service=" + service + " command=" + command + " result=" + (sent ? "OK" : "FAILED"), Log.INFO);
            });
        } catch (RuntimeException e) {
            Logger.log("RAW_COMMAND_REJECTED", Log.INFO);
        }
    }

    /** Even-length hex (upper or lower case, 0..1024 bytes) to bytes; null for anything else. */
    public static byte[] parseHex(String hex) {
        if (hex == null || hex.length() % 2 != 0 || hex.length() > 2048) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
