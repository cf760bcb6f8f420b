/*
 * Tracks device conditions relevant to interruptions: do-not-disturb, whether the screen is on and
 * unlocked, breath or focus mode, and game mode, each cached in a volatile flag. start reads every
 * condition once, then registers a broadcast receiver and settings observers. Their callbacks,
 * WatchLinkReceiver and ModeChangeListener instances, are handed this monitor. unregisterAll tears
 * all registrations down using the receivers and observers lists. Every platform call is wrapped
 * so that a RuntimeException falls back to a default instead of escaping.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InterruptionStateMonitor {
    public final Context context;

    public final ScheduledThreadPoolExecutor executor;

    /**
     * Only receivers that registered without throwing are added, so unregisterAll never touches
     * anything that was not registered.
     */
    public final ArrayList receivers = new ArrayList();

    public final ArrayList observers = new ArrayList();

    /**
     * True only when the screen is interactive and the keyguard is not locked; see
     * updateActiveState.
     */
    public volatile boolean active;

    /**
     * Set to true by start and to false by unregisterAll.
     */
    public volatile boolean started;

    public volatile boolean breathModeEnabled;

    public volatile boolean gameModeActive;

    public volatile boolean zenModeActive;

    public InterruptionStateMonitor(Context context, ScheduledThreadPoolExecutor dispatcher) {
        this.context = context;
        this.executor = dispatcher;
    }

    /**
     * Clears started first, then unregisters each receiver and observer, ignoring any
     * RuntimeException such as an already-unregistered receiver. Both lists are then emptied, so a
     * later start begins with no leftover entries.
     */
    public final void unregisterAll() {
        this.started = false;
        for (Object item : this.receivers) {
            BroadcastReceiver broadcastReceiver = (BroadcastReceiver) item;
            try {
                this.context.unregisterReceiver(broadcastReceiver);
            } catch (RuntimeException ignored) {
            }
        }
        this.receivers.clear();
        ContentResolver contentResolver = this.context.getContentResolver();
        for (Object item : this.observers) {
            ContentObserver contentObserver = (ContentObserver) item;
            try {
                contentResolver.unregisterContentObserver(contentObserver);
            } catch (RuntimeException ignored) {
            }
        }
        this.observers.clear();
    }

    /**
     * A null URI is ignored. Each observer watches only the exact URI, not its descendants, and
     * gets the runnable together with the caller's handler.
     */
    public final void observeUri(Uri uri, Handler handler, Runnable runnable) {
        if (uri != null) {
            try {
                SettingsObserver contentObserver = new SettingsObserver(this, handler, runnable);
                this.context.getContentResolver().registerContentObserver(uri, false, (ContentObserver) contentObserver);
                this.observers.add(contentObserver);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Returns 0 when the setting is missing or cannot be read, so callers treat absent and off
     * alike.
     */
    public final int readSecureSetting(String str) {
        try {
            return Settings.Secure.getInt(this.context.getContentResolver(), str, 0);
        } catch (RuntimeException ignored) {
            return 0;
        }
    }


    // Reads the interruption filter and the zen_mode setting and caches whether do-not-disturb is active in zenModeActive; null when neither is available.
    public final Boolean queryZenMode() {
        // i holds the interruption filter: 0 (unknown) when the service is missing or throws. i2
        // holds zen_mode: -1 when unreadable.
        int i;
        int i2 = -1;
        try {
            NotificationManager systemService = this.context.getSystemService(NotificationManager.class);
            if (systemService != null) {
                i = systemService.getCurrentInterruptionFilter();
            } else {
                i = 0;
            }
        } catch (RuntimeException ignored) {
            i = 0;
        }
        try {
            i2 = Settings.Global.getInt(this.context.getContentResolver(), "zen_mode", -1);
        } catch (RuntimeException ignored) {
        }
        // Neither source gave a value, so zenModeActive keeps its previous value and null is
        // returned.
        if (i == 0 && i2 < 0) {
            return null;
        }
        // Filter 1 (all) forces false even if zen_mode is set. Filters 2, 3 and 4 (priority, none,
        // alarms) force true. Otherwise zen_mode above 0 decides, so filter 0 with zen_mode 1
        // gives true.
        this.zenModeActive = i != 1 && (i == 2 || i == 3 || i == 4 || i2 > 0);
        return Boolean.valueOf(this.zenModeActive);
    }


    // Updates breathModeEnabled from the OEM breath mode and focus mode settings.
    public final void updateBreathMode() {
        int readSecureSetting = readSecureSetting("op_breath_mode_status");
        int i = 0;
        try {
            i = Settings.Global.getInt(this.context.getContentResolver(), "op_breath_mode_status", 0);
        } catch (RuntimeException ignored) {
        }
        int readSecureSetting2 = readSecureSetting("op_light_breath_mode_status");
        int readSecureSetting3 = readSecureSetting("focusmode_switch");
        int readSecureSetting4 = readSecureSetting("focusmode_switch_new");
        // Any one of the five values above 0 enables the flag. The breath setting is read from
        // both the secure and the global table.
        this.breathModeEnabled = readSecureSetting > 0 || i > 0 || readSecureSetting2 > 0 || readSecureSetting3 > 0 || readSecureSetting4 > 0;
    }

    public final void updateGameMode() {
        int i;
        try {
            i = Settings.Global.getInt(this.context.getContentResolver(), "debug_gamemode_value", 0);
        } catch (RuntimeException ignored) {
            i = 0;
        }
        int i2 = 0;
        try {
            i2 = Settings.Global.getInt(this.context.getContentResolver(), "gamemode_delayed", 0);
        } catch (RuntimeException ignored) {
        }
        // Either game setting above 0 marks game mode active. Unreadable settings count as 0.
        this.gameModeActive = i > 0 || i2 > 0;
    }

    public final void updateActiveState() {
        int i;
        int i2;
        int i3 = 0;
        try {
            PowerManager systemService = this.context.getSystemService(PowerManager.class);
            if (systemService != null && systemService.isInteractive()) {
                i = 1;
            } else {
                i = 0;
            }
        } catch (RuntimeException ignored) {
            i = 0;
        }
        try {
            KeyguardManager systemService2 = this.context.getSystemService(KeyguardManager.class);
            if (systemService2 != null && systemService2.isKeyguardLocked()) {
                i3 = 1;
            }
            i2 = i3;
        } catch (RuntimeException ignored) {
            // A failing keyguard query counts as locked, which makes active false.
            i2 = 1;
        }
        // Equivalent to active = interactive && !locked. Screen on and unlocked gives true; screen
        // on at the lock screen gives false.
        this.active = (i == 0 || i2 != 0) ? false : true;
    }

    /** Reads the screen state again and answers active. */
    public final boolean refreshActive() {
        updateActiveState();
        return this.active;
    }

    public final void start() {
        this.started = true;
        // All four reads run before any listener is registered, so every flag holds a real value
        // before the first change callback.
        queryZenMode();
        updateActiveState();
        updateBreathMode();
        updateGameMode();
        try {
            WatchLinkReceiver receiver = new WatchLinkReceiver(this, (byte) 18);
            IntentFilter intentFilter = new IntentFilter("android.app.action.INTERRUPTION_FILTER_CHANGED");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            // One receiver handles interruption-filter changes and screen-on, screen-off and
            // user-present events. It is registered as exported and added to receivers only on
            // success.
            this.context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            this.receivers.add(receiver);
        } catch (RuntimeException ignored) {
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // Each URI gets its own listener. Kind 0 is used for zen_mode, kind 1 for the five breath
        // and focus settings, and kind 2 for the two game settings.
        observeUri(Settings.Global.getUriFor("zen_mode"), handler, new ModeChangeListener(this, (byte) 0));
        observeUri(Settings.Secure.getUriFor("op_breath_mode_status"), handler, new ModeChangeListener(this, (byte) 1));
        observeUri(Settings.Global.getUriFor("op_breath_mode_status"), handler, new ModeChangeListener(this, (byte) 1));
        observeUri(Settings.Secure.getUriFor("op_light_breath_mode_status"), handler, new ModeChangeListener(this, (byte) 1));
        observeUri(Settings.Secure.getUriFor("focusmode_switch"), handler, new ModeChangeListener(this, (byte) 1));
        observeUri(Settings.Secure.getUriFor("focusmode_switch_new"), handler, new ModeChangeListener(this, (byte) 1));
        observeUri(Settings.Global.getUriFor("debug_gamemode_value"), handler, new ModeChangeListener(this, (byte) 2));
        observeUri(Settings.Global.getUriFor("gamemode_delayed"), handler, new ModeChangeListener(this, (byte) 2));
    }
}
