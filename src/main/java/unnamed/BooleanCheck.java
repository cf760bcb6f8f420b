/*
 * Packs many small readiness checks into one BooleanSupplier. The constructor stores a target
 * object and a kind code, and getAsBoolean casts the target to the type that kind expects and
 * evaluates that type's condition. The kind must match the target's real type: a mismatch is only
 * detected at call time, as a ClassCastException.
 */
package unnamed;

import android.service.notification.NotificationListenerService;

import java.lang.ref.Reference;
import java.util.function.BooleanSupplier;

public final class BooleanCheck implements BooleanSupplier {
   public final byte kind;
   public final Object target;

   public BooleanCheck(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean getAsBoolean() {
      byte kind = this.kind;
      boolean result = true;
      Object target = this.target;
      switch (kind) {
         case 0:
            DailyHealthReceiver receiver = (DailyHealthReceiver) target;
            // Kind 0 is true when the receiver has pending work. Without pending work it is true
            // only if Wi-Fi sync exists, is allowed, is not directly connected and its ack tracker
            // still waits for an ack (hasUnobserved); any failed precondition gives false.
            if (!receiver.hasPendingWork()) {
               WifiSyncManager wifi = receiver.wifiSync;
               if (wifi == null || wifi.directConnected || !wifi.allowed || !wifi.ackTracker.hasUnobserved) {
                  return false;
               }
            }
            return true;
         case 1:
            SleepDndController controller = (SleepDndController) target;
            // Kind 1 is true only when an enabled flag has its matching state active. For example,
            // the mute flag on with zenModeActive true gives true even if focus is inactive. With both
            // flags off, the result is always false.
            return (!controller.flags.isEnabled("notify_mute_dnd_enabled") || !controller.dndReader.zenModeActive)
                    && (!controller.flags.isEnabled("notify_silent_focus_enabled") || !controller.dndReader.breathModeEnabled) ? false : result;
         case 2:
            return ((BackgroundMonitor) target).host.settings.releaseOnTaskRemoved;
         case 3:
            NotificationDaemonHook hook = (NotificationDaemonHook) target;
            if (hook.active) {
               Reference serviceRef = hook.serviceRef;
               // Kind 3 is true only when the hook is active but its listener service is gone,
               // either because there is no reference or because the reference was cleared; every
               // other case is false.
               if ((serviceRef == null ? null : (NotificationListenerService) serviceRef.get()) == null) {
                  return result;
               }
            }
            return false;
         case 4:
            return ((AliveSyncManager) target).canSync();
         case 5:
            NotificationListenerWatchdog watchdog = (NotificationListenerWatchdog) target;
            // Kind 5 is true when throttlePeriodic or releaseOnTaskRemoved is set, and false only
            // when both are off.
            return !watchdog.host.settings.throttlePeriodic && !watchdog.host.settings.releaseOnTaskRemoved ? false : result;
         case 6:
            PlanCallbackRegistrar registrar = (PlanCallbackRegistrar) target;
            // Kind 6 is true when throttlePeriodic is set, or when releaseOnTaskRemoved is set and
            // the purifier has no active work.
            return !registrar.loader.settings.throttlePeriodic && (!registrar.loader.settings.releaseOnTaskRemoved || registrar.loader.hasActiveWork()) ? false : result;
         case 7:
            HealthPurifier host = ((PlanSendServiceStopper) target).host;
            WorkPauseManager pause = host.background;
            // Kind 7 is true only when the pause manager exists, is loaded and reports work
            // paused, and the host has no active work.
            return pause == null || !pause.loaded || !pause.isWorkPaused() || host.hasActiveWork() ? false : result;
         case 8:
            return ((BackgroundReleaseQueue) target).policy.settings.releaseOnTaskRemoved;
         case 9:
            return ((MyDevicesCardHook) target).isCardEnabled();
         case 10:
            MyDevicesCardHooks hooks = (MyDevicesCardHooks) target;
            return !hooks.active || !hooks.isCardEnabled() ? false : result;
         case 11:
            return ((EcgHealthSyncHook) target).isSyncEnabled();
         case 12:
            return ((HealthSyncWriter) target).prefs.getBoolean("health_sync_cloud", false);
         case 15:
            SleepDndController sleep = (SleepDndController) target;
            // Kind 15 (SleepDndController.rescheduleRestore, through MapUtils.tryRun) is true when
            // sleep-time video stopping does not apply now, so no later stop is scheduled.
            return !(sleep.featureEnabled && sleep.flags.getFlag("sleep_stop_video_enabled") && sleep.isSleepTime());
         // Any other kind value, including negative bytes, treats the target as a LiveCardManager.
         default:
            return ((LiveCardManager) target).isLiveEnabled();
      }
   }
}
