/*
 * Handles the reply to an ordered broadcast that queries settings and turns it into a result
 * object for a callback. mode selects the reply shape: 0 builds an ExtensionCard, 1 a
 * ClockOwnership, 2 a DeviceStatus, and any other value a SyncOutcome. Each branch
 * runs only if it is first to flip the shared responded flag. It then cancels the pending timeout
 * on timeoutHandler and checks that the result code is 1 and that the reply echoes requestId; if
 * either check fails, the callback gets a fallback object instead. The caller owns the flag, the
 * handler and the timeout runnable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class SettingsResultReceiver extends BroadcastReceiver {
    public final byte mode;
    /**
     * Shared with the caller. Whoever first sets it to true owns the answer, so this receiver acts
     * on at most one reply.
     */
    public final AtomicBoolean responded;
    public final Handler timeoutHandler;
    /**
     * Any Runnable for modes 0 to 2 and a DeferredJob for any other mode, or the
     * cast in onReceive throws ClassCastException.
     */
    public final Runnable timeoutRunnable;
    /**
     * Must be non-null, because equals is called on it to compare against the echoed request id.
     */
    public final String requestId;
    public final Consumer callback;

    public SettingsResultReceiver(AtomicBoolean responded, Handler timeoutHandler, Runnable timeoutRunnable, String requestId, Consumer callback, byte mode) {
        super();
        this.mode = mode;
        this.responded = responded;
        this.timeoutHandler = timeoutHandler;
        this.timeoutRunnable = timeoutRunnable;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte mv = this.mode;
        final String requestId = this.requestId;
        final Runnable timeoutRunnable = this.timeoutRunnable;
        final Handler timeoutHandler = this.timeoutHandler;
        final Consumer callback = this.callback;
        final AtomicBoolean responded = this.responded;
        switch (mv) {
            case 0: {
                // compareAndSet(false, true) succeeds only once for this flag, so a later reply
                // finds it already true and does nothing at all.
                if (responded.compareAndSet(false, true)) {
                    // The timeout is removed only after winning the flag; if the flag was already
                    // taken, this removal is skipped as well.
                    timeoutHandler.removeCallbacks((Runnable) timeoutRunnable);
                    // Passing false returns the existing extras without creating any, so a reply
                    // with no extras gives null and falls into the fallback branch.
                    BaseBundle extras = getResultExtras(false);
                    // A valid reply needs result code 1, a matching request id, a non-null result
                    // string and an enabled key. A reply meant for a different request is treated
                    // as a failure.
                    if (getResultCode() == 1 && extras != null && requestId.equals(extras.getString("request"))
                            && extras.getString("result") != null && extras.containsKey("enabled")) {
                        // Missing optional keys read as defaults: false for booleans, null for
                        // strings and 0 for lastRingAt.
                        boolean enabled = extras.getBoolean("enabled");
                        String result = extras.getString("result");
                        boolean remotePrefs = extras.getBoolean("remotePrefs");
                        boolean localCalendarControl = extras.getBoolean("localCalendarControl");
                        String symbolSource = extras.getString("symbolSource");
                        long last_ring_at = extras.getLong("lastRingAt");
                        String last_delivery = extras.getString("delivery");
                        String dispatch_mode = extras.getString("dispatchMode");
                        String last_action = extras.getString("action");
                        String last_action_source = extras.getString("actionSource");
                        String last_action_result = extras.getString("actionResult");
                        String delivery_close = extras.getString("close");
                        // The leading true marks a parsed reply; the fallback below passes false
                        // in the same position.
                        callback.accept(new ExtensionCard(true, enabled, result, remotePrefs, localCalendarControl, symbolSource, last_ring_at, last_delivery, dispatch_mode, last_action, last_action_source, last_action_result, delivery_close));
                    } else {
                        // A rejected reply still reaches the callback, tagged UNKNOWN, so the
                        // caller is answered either way.
                        callback.accept(new ExtensionCard(false, false, false, false, "UNKNOWN"));
                    }
                }
                break;
            }
            case 1: {
                // Same flow as mode 0, except that it reads localClockControl and builds a
                // ClockOwnership.
                if (responded.compareAndSet(false, true)) {
                    timeoutHandler.removeCallbacks((Runnable) timeoutRunnable);
                    BaseBundle extras = getResultExtras(false);
                    if (getResultCode() == 1 && extras != null && requestId.equals(extras.getString("request"))
                            && extras.getString("result") != null && extras.containsKey("enabled")) {
                        boolean enabled = extras.getBoolean("enabled");
                        String result = extras.getString("result");
                        boolean remotePrefs = extras.getBoolean("remotePrefs");
                        boolean localClockControl = extras.getBoolean("localClockControl");
                        String symbolSource = extras.getString("symbolSource");
                        long last_ring_at = extras.getLong("lastRingAt");
                        String delivery = extras.getString("delivery");
                        String dispatch_mode = extras.getString("dispatchMode");
                        String lastAction = extras.getString("action");
                        String actionSource = extras.getString("actionSource");
                        String actionResult = extras.getString("actionResult");
                        String close = extras.getString("close");
                        callback.accept(new ClockOwnership(true, enabled, result, remotePrefs, localClockControl, symbolSource, last_ring_at, delivery, dispatch_mode, lastAction, actionSource, actionResult, close));
                    } else {
                        callback.accept(new ClockOwnership(false, false, false, false, "UNKNOWN"));
                    }
                }
                break;
            }
            case 2: {
                if (responded.compareAndSet(false, true)) {
                    timeoutHandler.removeCallbacks((Runnable) timeoutRunnable);
                    BaseBundle extras = getResultExtras(false);
                    // This shape requires only the request echo and the enabled key; every other
                    // field is optional.
                    if (getResultCode() == 1 && extras != null && requestId.equals(extras.getString("request")) && extras.containsKey("enabled")) {
                        boolean enabled = extras.getBoolean("enabled");
                        // Keys read with an explicit default fall back to that value when absent.
                        // The rest fall back to false, null or 0.
                        boolean calendarEnabled = extras.getBoolean("calendarEnabled", false);
                        boolean remotePrefs = extras.getBoolean("remotePrefs");
                        boolean serviceWitness = extras.getBoolean("serviceWitness");
                        boolean sdkObserver = extras.getBoolean("sdkObserver");
                        String symbolSource = extras.getString("symbolSource");
                        String watchState = extras.getString("watchState");
                        String lastDispatchMode = extras.getString("lastDispatchMode");
                        String lastActionSource = extras.getString("lastActionSource");
                        String testState = extras.getString("testState");
                        String testDispatchMode = extras.getString("testDispatchMode");
                        String testActionSource = extras.getString("testActionSource");
                        boolean wifiAutoSyncEnabled = extras.getBoolean("wifiAutoSyncEnabled", false);
                        String wifiWatchSupport = extras.getString("wifiWatchSupport");
                        boolean wifiAckReady = extras.getBoolean("wifiAckReady", false);
                        int wifiSyncedCount = extras.getInt("wifiSyncedCount", 0);
                        String wifiLastResult = extras.getString("wifiLastResult");
                        String wifiLastSource = extras.getString("wifiLastSource");
                        long wifiLastAt = extras.getLong("wifiLastAt", 0L);
                        boolean liveWindowEnabled = extras.getBoolean("liveWindowEnabled", false);
                        String liveWatchSupport = extras.getString("liveWatchSupport");
                        int live_active_count = extras.getInt("liveActiveCount", 0);
                        String live_last_result = extras.getString("liveLastResult");
                        String live_last_source = extras.getString("liveLastSource");
                        String liveDispatchMode = extras.getString("liveDispatchMode");
                        String liveTestState = extras.getString("liveTestState");
                        boolean rawCommandDebugEnabled = extras.getBoolean("rawCommandDebugEnabled", false);
                        boolean gameFlashbackEnabled = extras.getBoolean("gameFlashbackEnabled", false);
                        // The lead time defaults to 5 when the sender doesn't supply it.
                        int gameFlashbackLeadSec = extras.getInt("gameFlashbackLeadSec", 5);
                        boolean notifyMuteDndEnabled = extras.getBoolean("notifyMuteDndEnabled", false);
                        boolean sleepAutoDndEnabled = extras.getBoolean("sleepAutoDndEnabled", false);
                        String sleepWatchSupport = extras.getString("sleepWatchSupport");
                        boolean sleepHookReady = extras.getBoolean("sleepHookReady", false);
                        boolean dndPolicyAccess = extras.getBoolean("dndPolicyAccess", false);
                        String sleepLastEvent = extras.getString("sleepLastEvent");
                        long sleepLastAt = extras.getLong("sleepLastAt", 0L);
                        long sleepLastFallAsleepAt = extras.getLong("sleepLastFallAsleepAt", 0L);
                        long sleepLastWakeUpAt = extras.getLong("sleepLastWakeUpAt", 0L);
                        boolean wakeExitDndEnabled = extras.getBoolean("wakeExitDndEnabled", false);
                        boolean notifySilentPushEnabled = extras.getBoolean("notifySilentPushEnabled", false);
                        String silentPushWatchSupport = extras.getString("silentPushWatchSupport");
                        boolean notifySilentFocusEnabled = extras.getBoolean("notifySilentFocusEnabled", false);
                        boolean notifySilentGameEnabled = extras.getBoolean("notifySilentGameEnabled", false);
                        boolean sleepPauseMediaEnabled = extras.getBoolean("sleepPauseMediaEnabled", false);
                        boolean watchConnected = extras.getBoolean("watchConnected", false);
                        String watchName = extras.getString("watchName", "");
                        // The battery defaults to -1 rather than 0, so an absent reading differs
                        // from a reported 0.
                        int battery = extras.getInt("watchBattery", -1);
                        boolean watchCharging = extras.getBoolean("watchCharging", false);
                        long watchBatteryAt = extras.getLong("watchBatteryAt", 0L);
                        boolean myDevicesCardEnabled = extras.getBoolean("myDevicesCardEnabled", false);
                        // The tap target falls back to HEALTH when the key is absent.
                        String myDevicesTapTarget = extras.getString("myDevicesTapTarget", "HEALTH");
                        boolean sleepStopVideoEnabled = extras.getBoolean("sleepStopVideoEnabled", false);
                        String sleepStopVideoCustomPkgs = extras.getString("sleepStopVideoCustomPkgs", "");
                        boolean writeSettingsAccess = extras.getBoolean("writeSettingsAccess", false);
                        boolean notifyDisconnectStageEnabled = extras.getBoolean("notifyDisconnectStageEnabled", false);
                        boolean notifyBurstThrottleEnabled = extras.getBoolean("notifyBurstThrottleEnabled", false);
                        // The burst throttle defaults to 10. Both low-battery thresholds below
                        // default to 20, and the watch charge threshold defaults to 100.
                        int notifyBurstThrottleSec = extras.getInt("notifyBurstThrottleSec", 10);
                        boolean batteryPhoneFullWatchEnabled = extras.getBoolean("batteryPhoneFullWatchEnabled", false);
                        boolean batteryPhoneLowWatchEnabled = extras.getBoolean("batteryPhoneLowWatchEnabled", false);
                        int batteryPhoneLowThreshold = extras.getInt("batteryPhoneLowThreshold", 20);
                        boolean batteryWatchFullPhoneEnabled = extras.getBoolean("batteryWatchFullPhoneEnabled", false);
                        boolean batteryWatchLowPhoneEnabled = extras.getBoolean("batteryWatchLowPhoneEnabled", false);
                        int batteryWatchLowThreshold = extras.getInt("batteryWatchLowThreshold", 20);
                        int batteryWatchChargeThreshold = extras.getInt("batteryWatchChargeThreshold", 100);
                        // The argument order must match the DeviceStatus constructor exactly. Many
                        // neighbouring parameters share a type, so a swapped pair would still
                        // compile.
                        callback.accept(new DeviceStatus(true, enabled, calendarEnabled, remotePrefs, serviceWitness, sdkObserver, symbolSource, watchState, lastDispatchMode, lastActionSource, testState, testDispatchMode, testActionSource, wifiAutoSyncEnabled, wifiWatchSupport, wifiAckReady, wifiSyncedCount, wifiLastResult, wifiLastSource, wifiLastAt, liveWindowEnabled, liveWatchSupport, live_active_count, live_last_result, live_last_source, liveDispatchMode, liveTestState, rawCommandDebugEnabled, gameFlashbackEnabled, gameFlashbackLeadSec, notifyMuteDndEnabled, sleepAutoDndEnabled, sleepWatchSupport, sleepHookReady, dndPolicyAccess, sleepLastEvent, sleepLastAt, sleepLastFallAsleepAt, sleepLastWakeUpAt, wakeExitDndEnabled, notifySilentPushEnabled, silentPushWatchSupport, notifySilentFocusEnabled, notifySilentGameEnabled, sleepPauseMediaEnabled, watchConnected, watchName, battery, watchCharging, watchBatteryAt, myDevicesCardEnabled, myDevicesTapTarget, sleepStopVideoEnabled, sleepStopVideoCustomPkgs, writeSettingsAccess, notifyDisconnectStageEnabled, notifyBurstThrottleEnabled, notifyBurstThrottleSec, batteryPhoneFullWatchEnabled, batteryPhoneLowWatchEnabled, batteryPhoneLowThreshold, batteryWatchFullPhoneEnabled, batteryWatchLowPhoneEnabled, batteryWatchLowThreshold, batteryWatchChargeThreshold));
                    } else {
                        // A rejected reply gets the default status from
                        // CommandChecker.createDefaultStatus instead of an object built
                        // here.
                        callback.accept(CommandChecker.createDefaultStatus());
                    }
                }
                break;
            }
            default: {
                if (responded.compareAndSet(false, true)) {
                    // Modes other than 0 to 2 cast the timeout runnable to DeferredJob
                    // instead.
                    timeoutHandler.removeCallbacks((DeferredJob) timeoutRunnable);
                    BaseBundle extras = getResultExtras(false);
                    // A health reply needs only code 1 and the request echo. status is not checked
                    // and may be null.
                    if (getResultCode() == 1 && extras != null && requestId.equals(extras.getString("request"))) {
                        String status = extras.getString("status");
                        // ackCode reads as -1 when absent, the same value the failure branch uses.
                        int ackCode = extras.getInt("ackCode", -1);
                        callback.accept(new SyncOutcome(ackCode, status, true));
                    } else {
                        // A failure reports ack -1, status HEALTH_UNREACHABLE, and false in the
                        // last position, where a success passes true.
                        callback.accept(new SyncOutcome(-1, "HEALTH_UNREACHABLE", false));
                    }
                }
                break;
            }
        }
    }
}
