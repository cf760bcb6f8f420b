/*
 * The health host's cache of the watch's status: its battery level and charging state
 * as the host's device-status hooks (XposedHookHandler, PayloadHandler) and the BATTERY_LEVEL
 * broadcast (WatchLinkReceiver type 11) report them, for the watch that is connected. It keeps them
 * in the host's private preferences so that a restarted process starts from the last reading.
 * buildStatus turns it into the WatchStatus that the control channel's status and the device-space
 * card show. Nothing is taken until start; release stops it. Each new battery reading is handed,
 * as the built status, to the listener (the hub's BatteryAlertConsumer kind 0) on the executor.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.function.Consumer;

public final class WatchStatusCache {
    /** The Huawei link protocol's device-config service and its battery-level command. */
    public static final int SERVICE_DEVICE_CONFIG = 1;
    public static final int COMMAND_BATTERY_LEVEL = 8;

    public final SharedPreferences prefs;
    /** Finds the connected watch; null when the host's device manager was not found. */
    public final DeviceCatalog devices;
    public final ScheduledThreadPoolExecutor executor;
    public volatile boolean started;
    /** The MAC of the watch the reading belongs to, "" before one. */
    public volatile String deviceMac;
    /** 0..100, or -1 before a reading. */
    public volatile int batteryLevel;
    public volatile boolean charging;
    /** Wall-clock time of the last reading, 0 before one. */
    public volatile long batteryUpdatedAt;
    /** Whether the watch was connected when the status was last built. */
    public volatile boolean connected;
    /** The connected watch's name as the host's device list gives it, null before a look-up. */
    public volatile String deviceName;
    /** Told each new battery reading, with the status built after it; null for none. */
    public volatile Consumer<WatchStatus> listener;

    public WatchStatusCache(SharedPreferences prefs, DeviceCatalog devices, ScheduledThreadPoolExecutor executor) {
        this.prefs = prefs;
        this.devices = devices;
        this.executor = executor;
        this.deviceMac = prefs.getString("watch_mac", "");
        this.batteryLevel = prefs.getInt("watch_battery", -1);
        this.charging = prefs.getBoolean("watch_charging", false);
        this.batteryUpdatedAt = prefs.getLong("watch_battery_at", 0L);
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
    }

    /** A device-config battery-level packet (service 1, command 8, then type-length-value records). */
    public static boolean isBatteryPacket(byte[] packet) {
        return packet != null && packet.length >= 3 && packet[0] == SERVICE_DEVICE_CONFIG && packet[1] == COMMAND_BATTERY_LEVEL;
    }

    /** A report for mac belongs to the cached watch: the same MAC, or any while none is known. */
    public boolean matchesDevice(String mac) {
        String known = deviceMac;
        return known == null || known.isEmpty() || mac == null || mac.isEmpty() || known.equalsIgnoreCase(mac);
    }

    public void onBatteryUpdate(String mac, Integer level) {
        onBatteryUpdate(mac, level.intValue());
    }

    /** Takes a level 0..100 for mac when it is the cached watch's (or the first one seen). */
    public void onBatteryUpdate(String mac, int level) {
        if (!started || level < 0 || level > 100 || !matchesDevice(mac)) {
            return;
        }
        if (mac != null && !mac.isEmpty()) {
            deviceMac = mac;
        }
        batteryLevel = level;
        batteryUpdatedAt = System.currentTimeMillis();
        persist();
        Consumer<WatchStatus> target = listener;
        if (target != null) {
            try {
                executor.execute(() -> target.accept(buildStatus(true, false)));
            } catch (RuntimeException ignored) {
                // a rejected task is dropped
            }
        }
    }

    public void persist() {
        prefs.edit()
                .putString("watch_mac", deviceMac == null ? "" : deviceMac)
                .putInt("watch_battery", batteryLevel)
                .putBoolean("watch_charging", charging)
                .putLong("watch_battery_at", batteryUpdatedAt)
                .apply();
    }

    /**
     * The status to show. With lookUp the connected watch is asked for first (a reading of another
     * watch is dropped); with refresh a changed device is also persisted. It is ready when the
     * watch is connected and a level is known.
     */
    public WatchStatus buildStatus(boolean lookUp, boolean refresh) {
        if (lookUp && devices != null) {
            WifiDeviceSnapshot device = devices.findDeviceInfo();
            connected = device.connected;
            if (device.connected) {
                deviceName = devices.findDevice(device.mac, false).name;
            }
            if (device.connected && device.mac != null && !device.mac.isEmpty() && !device.mac.equalsIgnoreCase(deviceMac)) {
                deviceMac = device.mac;
                batteryLevel = -1;
                batteryUpdatedAt = 0L;
                if (refresh) {
                    persist();
                }
            }
        }
        if (!connected) {
            return new WatchStatus(false, false, "WATCH_DISCONNECTED", batteryLevel, charging, batteryUpdatedAt, deviceName);
        }
        boolean ready = batteryLevel >= 0;
        return new WatchStatus(true, ready, ready ? "CONNECTED" : "UNKNOWN", batteryLevel, charging, batteryUpdatedAt, deviceName);
    }
}
