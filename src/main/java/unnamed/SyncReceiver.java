/*
 * A broadcast receiver with two behaviours chosen by mode. In mode 0 it serves a
 * NotificationDaemonHook. A sync action copies flags into the daemon and its fallback preferences
 * and prunes pending keys when a feature turns off; a DND action hands a filter value to the
 * daemon's executor. In any other mode it serves a MyDevicesCardHook, checking the sender of a
 * sync action and then processing it on the hook's executor while goAsync keeps the broadcast
 * open. The types of owner and state depend on mode, so each caller must pass the matching pair.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SyncReceiver extends BroadcastReceiver {
    /**
     * In mode 0, state is a SettingsCache and owner is a NotificationDaemonHook; in other modes,
     * state is a Context and owner is a MyDevicesCardHook.
     */
    public final Object state;
    public final Object owner;

    public final byte mode;

    public SyncReceiver(Object owner, Object state, byte mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        byte currentMode = mode;

        switch (currentMode) {
            case 0: {
                if (intent != null) {
                    String action = intent.getAction();
                if ("io.github.exampledev.watchlink.live.DAEMON_SYNC_V1".equals(action)) {
                    String enabledKey = "enabled";
                    // enabled and gameFlashbackEnabled default to false when absent, but
                    // watchSupported defaults to true, so a sync without that extra leaves the
                    // daemon enabled.
                    boolean enabled = intent.getBooleanExtra(enabledKey, false);
                    String gameFlashbackKey = "gameFlashbackEnabled";
                    boolean gameFlashbackChecked = intent.getBooleanExtra(gameFlashbackKey, false);
                    String watchSupportedKey = "watchSupported";
                    boolean watchSupportedChecked = intent.getBooleanExtra(watchSupportedKey, true);

                    ((NotificationDaemonHook) owner).enabled = watchSupportedChecked;
                    SettingsCache settings = (SettingsCache) state;
                    String liveWindowKey = "live_window_enabled";
                    // Both writes commit at once. The first goes through putBooleanCommit and the
                    // second through the editor directly.
                    CollectionFactory.putBooleanCommit(settings.fallbackPrefs, liveWindowKey, enabled);
                    settings.fallbackPrefs.edit().putBoolean("game_flashback_enabled", gameFlashbackChecked).commit();
                    String muteDndExtra = "notifyMuteDndEnabled";
                    // The notify_* preferences are written only when their extra is present, so an
                    // omitted extra keeps the stored value; the two preferences above are always
                    // written and fall back to false.
                    if (intent.hasExtra(muteDndExtra)) {
                        String muteDndKey = "notify_mute_dnd_enabled";
                        SettingsCache muteSettings = (SettingsCache) state;
                        String muteDndName = "notifyMuteDndEnabled";
                        boolean notifyMuteDndEnabled = intent.getBooleanExtra(muteDndName, false);
                        CollectionFactory.putBooleanCommit(muteSettings.fallbackPrefs, muteDndKey, notifyMuteDndEnabled);
                    }
                    if (intent.hasExtra("notifySilentPushEnabled")) {
                        String silentPushKey = "notify_silent_push_enabled";
                        SettingsCache pushSettings = (SettingsCache) state;
                        String silentPushExtra = "notifySilentPushEnabled";
                        boolean notifySilentPushEnabled = intent.getBooleanExtra(silentPushExtra, false);
                        CollectionFactory.putBooleanCommit(pushSettings.fallbackPrefs, silentPushKey, notifySilentPushEnabled);
                    }
                    if (intent.hasExtra("notifySilentFocusEnabled")) {
                        String silentFocusKey = "notify_silent_focus_enabled";
                         SettingsCache focusSettings = (SettingsCache) state;
                         String silentFocusExtra = "notifySilentFocusEnabled";
                         boolean notifySilentFocusEnabled = intent.getBooleanExtra(silentFocusExtra, false);
                         CollectionFactory.putBooleanCommit(focusSettings.fallbackPrefs, silentFocusKey, notifySilentFocusEnabled);
                    }

                    if (intent.hasExtra("notifySilentGameEnabled")) {
                         String silentGameKey = "notify_silent_game_enabled";
                         SettingsCache gameSettings = (SettingsCache) state;
                         String silentGameExtra = "notifySilentGameEnabled";
                         boolean notifySilentGameEnabled = intent.getBooleanExtra(silentGameExtra, false);
                         CollectionFactory.putBooleanCommit(gameSettings.fallbackPrefs, silentGameKey, notifySilentGameEnabled);
                    }
                    boolean hasScheduler = false;
                    // Turning the live window off reschedules through the flusher when one exists,
                    // then drops the pending keys that FilterPredicate mode 3 matches.
                    if (!enabled) {
                         NotificationDaemonHook hook = (NotificationDaemonHook) owner;
                         ReminderScheduler scheduler = hook.flusher;
                         if (scheduler != null) {
                              hasScheduler = true;
                         }
                         if (hasScheduler) {
                             scheduler.rescheduleAll();
                         }
                         hook.pendingKeys.removeIf(new FilterPredicate(this, (byte) 3));
                    }
                    // Turning game flashback off removes the game keys from the pending keys, then
                    // empties the game key set.
                    if (!gameFlashbackChecked) {
                         NotificationDaemonHook hook = (NotificationDaemonHook) owner;
                         hook.pendingKeys.removeAll(hook.gameKeys);
                         ((NotificationDaemonHook) owner).gameKeys.clear();
                        }
                    }

                    else if ("io.github.exampledev.watchlink.notify.DAEMON_DND_V1".equals(action)) {
                        int filter = intent.getIntExtra("filter", 0);

                        // Only filter values 1 and 2 are forwarded; 0, which is also the default
                        // when the extra is absent, and any other value are ignored.
                        if (filter == 2 || filter == 1) {
                            try {
                                ((NotificationDaemonHook) owner).executor.execute(new DndTask(this, filter, (byte) 1));
                            } catch (RuntimeException e) {
                                // The executor refused the task; the request is dropped.
                            }
                        }
                    }
                }
                break;
            }

            default: {
                // An inactive hook ignores every broadcast, whatever its action.
                if (((MyDevicesCardHook) this.owner).active && intent != null
                        && "io.github.exampledev.watchlink.mydevices.SYNC_V1".equals(intent.getAction())) {
                    // A negative uid or a package that does not match fails the check below, so
                    // the broadcast is dropped.
                    int senderUid = getSentFromUid();
                    String senderPackage = getSentFromPackage();
                    // Accept only the health app's broadcast aimed at the devices package, sent to registered receivers only (0x40000000).
                    if (senderUid >= 0 && "com.huawei.health".equals(senderPackage)
                            && intent.getComponent() == null
                            && "com.heytap.mydevices".equals(intent.getPackage())
                            && (intent.getFlags() & 0x40000000) != 0) {
                        // After goAsync, SyncTask is responsible for finishing the broadcast. If
                        // the executor throws when given the task, it is finished here so the
                        // broadcast does not stay open.
                        BroadcastReceiver.PendingResult pendingResult = goAsync();
                        try {
                            ScheduledThreadPoolExecutor executor = ((MyDevicesCardHook) this.owner).executor;
                            Context appContext = (Context) state;
                            executor.execute(new SyncTask(this, appContext, senderUid, senderPackage, intent, pendingResult));
                        } catch (RuntimeException e) {
                            pendingResult.finish();
                        }
                    }
                }
            }
        }
    }
}
