/*
 * Routes SharedPreferences change callbacks to one of nine owner objects, chosen by the kind byte
 * fixed at construction. Each case casts target to the type it expects and checks whether the
 * changed key is one it handles. It then either calls back into the owner directly or posts a task
 * to the owner's handler or executor. Many branches treat a null key as a change to every key and
 * rerun their refresh. The listener keeps no state beyond the kind and target pair.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.function.Consumer;

public final class PrefsChangeDispatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Selects the branch in onSharedPreferenceChanged: 0 to 7 name fixed owner types, and any
     * other value falls to the PhoneCardHooker branch.
     */
    public final byte kind;
    /**
     * Owner the callback acts on. Its runtime type must match kind, or the cast in the matching
     * case throws ClassCastException on the first preference change.
     */
    public final Object target;

    public PrefsChangeDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Cases 3 to 8 hand their work to the owner's executor or handler, while cases 0 to 2 act
     * inline on the calling thread.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        switch (this.kind) {
            case 0:
                HealthSyncManager manager = (HealthSyncManager) this.target;
                // Only a change of this key whose PrefsUtil.enabledMask is nonzero triggers a
                // sync; a null key does nothing here.
                if ("health_sync_all_enabled".equals(key) && PrefsUtil.enabledMask(manager.context, sp) != 0) {
                    manager.scheduleSync(true);
                }
                break;
            case 1:
                HealthWatchIconResolver resolver = (HealthWatchIconResolver) this.target;
                // A null key or an image hash change reruns the owner's image loader, if one is
                // set.
                if (key == null || "watch_card_image_hash".equals(key)) {
                    Runnable loader = resolver.imageLoader;
                    if (loader != null) {
                        loader.run();
                    }
                }
                break;
            case 2:
                SettingsCache cache = (SettingsCache) this.target;
                // These first two checks are separate ifs, so both run for a null key, and neither
                // stops the else-if chain below.
                if (key == null || "notify_removal_sync_enabled".equals(key)) {
                    Consumer onRemoval = cache.cachedState;
                    if (onRemoval != null) {
                        // Each callback gets the value read back through SettingsCache.getFlag,
                        // not directly from sp.
                        onRemoval.accept(cache.getFlag("notify_removal_sync_enabled"));
                    }
                }
                if (key == null || "wechat_silent_takeover_enabled_v2".equals(key)) {
                    Consumer wechatTakeover = cache.cachedConsumerP;
                    if (wechatTakeover != null) {
                        wechatTakeover.accept(cache.getFlag("wechat_silent_takeover_enabled_v2"));
                    }
                }
                // Only one branch of this chain runs per change. Turning the daily reminder off
                // runs clockListener, while turning it on matches no later branch and does
                // nothing. A null key skips this branch and lands on the countdown branch, so it
                // refreshes countdown state but reaches none of the branches after it.
                if ("daily_reminder_enabled".equals(key) && !sp.getBoolean("daily_reminder_enabled", false)) {
                    Runnable dismiss = cache.clockListener;
                    if (dismiss != null) {
                        dismiss.run();
                    }
                } else if (key == null || "countdown_enabled".equals(key) || "countdown_live_window_enabled".equals(key) || "countdown_restart_on_snooze".equals(key)) {
                    // Flags are normalized before timerListener runs, so the callback sees the
                    // adjusted countdown settings.
                    cache.normalizeCountdownFlags();
                    Runnable cancel = cache.timerListener;
                    if (cancel != null) {
                        cancel.run();
                    }
                } else if ("calendar_reminder_enabled".equals(key) && !sp.getBoolean("calendar_reminder_enabled", false)) {
                    // Mirrors the daily reminder branch: only a switch to false runs
                    // calendarListener.
                    Runnable clearCalendar = cache.calendarListener;
                    if (clearCalendar != null) {
                        clearCalendar.run();
                    }
                } else if ("wifi_auto_sync_enabled".equals(key)) {
                    EventConsumer2 onWifiAuto = cache.cachedHolder;
                    if (onWifiAuto != null) {
                        onWifiAuto.accept(sp.getBoolean("wifi_auto_sync_enabled", false));
                    }
                } else if ("live_window_enabled".equals(key)) {
                    Consumer liveWindow = cache.cachedConsumerI;
                    if (liveWindow != null) {
                        liveWindow.accept(sp.getBoolean("live_window_enabled", false));
                    }
                } else if ("game_flashback_enabled".equals(key)) {
                    Consumer flashback = cache.cachedConsumerJ;
                    if (flashback != null) {
                        flashback.accept(sp.getBoolean("game_flashback_enabled", false));
                    }
                } else if ("game_flashback_lead_sec".equals(key)) {
                    Consumer flashbackLead = cache.cachedFlagK;
                    if (flashbackLead != null) {
                        // The stored lead time defaults to 5 when absent and goes through
                        // ComposeUpdater.clampTo0To300 before reaching the callback.
                        flashbackLead.accept(ComposeUpdater.clampTo0To300(sp.getInt("game_flashback_lead_sec", 5)));
                    }
                } else if ("notify_mute_dnd_enabled".equals(key)) {
                    Consumer muteDnd = cache.cachedFlagL;
                    if (muteDnd != null) {
                        muteDnd.accept(sp.getBoolean("notify_mute_dnd_enabled", false));
                    }
                } else if ("notify_silent_push_enabled".equals(key)) {
                    Consumer silentPush = cache.cachedFlagM;
                    if (silentPush != null) {
                        silentPush.accept(sp.getBoolean("notify_silent_push_enabled", false));
                    }
                } else if ("notify_silent_focus_enabled".equals(key)) {
                    Consumer silentFocus = cache.cachedFlagN;
                    if (silentFocus != null) {
                        silentFocus.accept(sp.getBoolean("notify_silent_focus_enabled", false));
                    }
                } else if ("notify_silent_game_enabled".equals(key)) {
                    Consumer silentGame = cache.cachedFlagO;
                    if (silentGame != null) {
                        silentGame.accept(sp.getBoolean("notify_silent_game_enabled", false));
                    }
                } else if ("notify_disconnect_stage_enabled".equals(key)) {
                    Consumer disconnectStage = cache.cachedConfigQ;
                    if (disconnectStage != null) {
                        disconnectStage.accept(sp.getBoolean("notify_disconnect_stage_enabled", false));
                    }
                } else if ("notify_burst_throttle_enabled".equals(key)) {
                    Consumer throttle = cache.cachedConfigR;
                    if (throttle != null) {
                        throttle.accept(sp.getBoolean("notify_burst_throttle_enabled", false));
                    }
                } else if ("notify_burst_throttle_sec".equals(key) || "battery_phone_full_watch_enabled".equals(key) || "battery_phone_low_watch_enabled".equals(key) || "battery_phone_low_threshold".equals(key) || "battery_watch_full_phone_enabled".equals(key) || "battery_watch_low_phone_enabled".equals(key) || "battery_watch_low_threshold".equals(key) || "sleep_auto_dnd_enabled".equals(key) || "wake_exit_dnd_enabled".equals(key) || "sleep_pause_media_enabled".equals(key)) {
                } else if ("sleep_stop_video_enabled".equals(key)) {
                    EventConsumer2 sleepStopVideo = cache.cachedHolderS;
                    if (sleepStopVideo != null) {
                        sleepStopVideo.accept(sp.getBoolean("sleep_stop_video_enabled", false));
                    }
                } else if ("sleep_stop_video_custom_pkgs".equals(key)) {
                } else if ("mydevices_card_enabled".equals(key)) {
                    Consumer myDevices = cache.primaryCallback;
                    if (myDevices != null) {
                        myDevices.accept(sp.getBoolean("mydevices_card_enabled", false));
                    }
                } else if ("health_sync_native_panel".equals(key)) {
                    Consumer nativePanel = cache.secondaryCallback;
                    if (nativePanel != null) {
                        nativePanel.accept(sp.getBoolean("health_sync_native_panel", false));
                    }
                } else if ("mydevices_tap_target".equals(key)) {
                } else if ("raw_command_debug_enabled".equals(key)) {
                    EventConsumer2 rawCommand = cache.cachedHolderV;
                    if (rawCommand != null) {
                        rawCommand.accept(sp.getBoolean("raw_command_debug_enabled", false));
                    }
                }
                break;
            case 3:
                ControlCenterHook cchook = (ControlCenterHook) this.target;
                if ("mydevices_pin".equals(key) || "mydevices_pull_refresh".equals(key)) {
                    try {
                        // Refresh work runs on the owner's executor rather than on the calling
                        // thread.
                        cchook.executor.execute(new ControlCenterTask(cchook, (byte) 1));
                        break;
                    } catch (RuntimeException e) {
                        // A RuntimeException from execute, such as a rejected task, is dropped, so
                        // that change is simply not acted on.
                        break;
                    }
                }
                break;
            case 4:
                DeviceTabSync deviceTab = (DeviceTabSync) this.target;
                if (key == null || "watch_card_image_hash".equals(key)) {
                    // The clear task is posted rather than run, so it executes later on
                    // mainHandler's thread.
                    deviceTab.mainHandler.post(new ClearTask(deviceTab, (byte) 1));
                }
                break;
            case 5:
                NapHealthSyncHook nap = (NapHealthSyncHook) this.target;
                if ("health_sync_all_enabled".equals(key) || "health_sync_sleep".equals(key)) {
                    // Either health sync switch posts the same kind 2 task.
                    nap.mainHandler.post(new MainThreadTask(nap, (byte) 2));
                }
                break;
            case 6:
                WatchPanelHook watchPanel = (WatchPanelHook) this.target;
                // Only the native panel key matters here; a null key is ignored, unlike in cases 4
                // and 7 and the default.
                if ("health_sync_native_panel".equals(key)) {
                    watchPanel.handler.post(new HookCleanupTask(watchPanel, (byte) 1));
                }
                break;
            case 7:
                PhoneStepSync stepSync = (PhoneStepSync) this.target;
                if (key == null || "health_sync_all_enabled".equals(key)) {
                    // A null key or the sync-all switch posts a configure task; other keys do
                    // nothing.
                    stepSync.mainHandler.post(new ConfigureTask(stepSync, (byte) 0));
                    break;
                }
                break;
            default:
                // Reached for every kind above 7 and for negative bytes, so a mismatched target
                // fails this cast.
                PhoneCardHooker phoneCard = (PhoneCardHooker) this.target;
                if (key == null || "health_sync_all_enabled".equals(key)) {
                    phoneCard.handler.post(new ViewAttachTask(phoneCard, (byte) 2));
                    break;
                }
                break;
        }
    }
}
