/*
 * The health host's status snapshot that answers a control command (HookDispatcher.handleCommand,
 * CommandChecker.createDefaultStatus): its feature switches and numbers as stored, the last test
 * reminder and test live window, Wi-Fi sync, sleep do-not-disturb and watch status. The 65 values
 * are positional, in the order HookDispatcher passes them. ActionTask2 turns it into the reply the
 * app reads.
 */
package unnamed;

/**
 * Every field is final and set only in the constructor, so a snapshot never changes once built,
 * and a newer state needs a new instance. Nothing here checks a value: strings may be null, and
 * counts, thresholds and times are kept exactly as passed.
 */
public final class DeviceStatus {
    /** The host answered (always true from HookDispatcher.handleCommand, false in the default). */
    public final boolean answered;
    /**
     * The flags from dailyReminderEnabled to sdkObserverReady are independent booleans, and the
     * class ties none of them to another, so a snapshot may say healthServiceBound is false while
     * sdkObserverReady is true.
     */
    public final boolean dailyReminderEnabled;
    public final boolean calendarReminderEnabled;
    public final boolean hasPrimaryPrefs;
    public final boolean healthServiceBound;
    public final boolean sdkObserverReady;
    /**
     * This and the other String fields hold text as given; none is matched against the state sets
     * named in the field comments, so an unexpected value is carried through unchanged.
     */
    public final String resolverSource;
    /** READY_SUPPORTED_ON, READY_SUPPORTED_UNSET, ... (CommandChecker.READY_STATES). */
    public final String readiness;
    public final String lastDispatchMode;
    public final String lastActionSource;
    /** The last TEST reminder's send state (CommandChecker.SEND_STATES). */
    public final String testStatus;
    public final String lastSdkResult;
    public final String actionSource;
    /**
     * The Wi-Fi group runs from wifiAutoSyncEnabled to wifiLastStatusAt; wifiLastStatus,
     * wifiLastReason and wifiLastStatusAt are stored separately, so the time is not checked to
     * belong to the status or to be non-zero.
     */
    public final boolean wifiAutoSyncEnabled;
    /** SUPPORTED_NEW, SUPPORTED_LEGACY, ... (CommandChecker.SUPPORT_LEVELS). */
    public final String wifiSupport;
    public final boolean wifiSyncAvailable;
    /**
     * A plain int with no lower bound; a negative count passed in is kept.
     */
    public final int wifiFingerprintCount;
    public final String wifiLastStatus;
    public final String wifiLastReason;
    public final long wifiLastStatusAt;
    public final boolean liveWindowEnabled;
    /** CommandChecker.LIVE_SUPPORT_LEVELS. */
    public final String liveWatchLevel;
    /**
     * Like the other counts, livePendingCount is not checked, and it is kept whether or not
     * liveWindowEnabled is set.
     */
    public final int livePendingCount;
    public final String liveLastResult;
    public final String liveLastSource;
    public final String liveMode;
    /** The test live window's state (CommandChecker.LIVE_WINDOW_STATES). */
    public final String liveTestStatus;
    public final boolean rawCommandDebugEnabled;
    public final boolean gameFlashbackEnabled;
    /**
     * The lead time is stored even when gameFlashbackEnabled is false, so a reader has to check
     * the switch before using it.
     */
    public final int gameFlashbackLeadSec;
    public final boolean notifyMuteDndEnabled;
    public final boolean sleepAutoDndEnabled;
    /** CommandChecker.SUPPORT_136. */
    public final String dndSupport;
    public final boolean wakeHandled;
    /** The host may change do-not-disturb (notification-policy access). */
    public final boolean dndPolicyAccess;
    /** CommandChecker.DND_STATES. */
    public final String dndState;
    /**
     * dndLastActionAt, lastFallAsleepAt and lastWakeUpAt are separate longs with no order
     * enforced, so lastWakeUpAt may be earlier than lastFallAsleepAt.
     */
    public final long dndLastActionAt;
    public final long lastFallAsleepAt;
    public final long lastWakeUpAt;
    public final boolean wakeExitDndEnabled;
    public final boolean notifySilentPushEnabled;
    /** CommandChecker.SUPPORT_94. */
    public final String focusSupport;
    public final boolean notifySilentFocusEnabled;
    public final boolean notifySilentGameEnabled;
    public final boolean sleepPauseMediaEnabled;
    /**
     * The watch group runs to watchUpdatedAt; unlike DeviceInfo2.isValid, nothing here keeps
     * watchBatteryLevel within -1 to 100.
     */
    public final boolean watchReady;
    public final String watchStatusText;
    /** -1 when unknown. */
    public final int watchBatteryLevel;
    public final boolean watchCharging;
    public final long watchUpdatedAt;
    public final boolean myDevicesCardEnabled;
    /** HEALTH or WATCHLINK. */
    public final String myDevicesTapTarget;
    public final boolean sleepStopVideoEnabled;
    /**
     * One String holds the whole package set rather than a list, and how the names are separated
     * is left to the code that builds and reads it.
     */
    public final String sleepStopVideoPkgs;
    public final boolean canWriteSettings;
    public final boolean notifyDisconnectStageEnabled;
    public final boolean notifyBurstThrottleEnabled;
    /**
     * Kept even when notifyBurstThrottleEnabled is false, as with the other value that follows its
     * switch.
     */
    public final int notifyBurstThrottleSec;
    /**
     * The battery group has four switches and three int thresholds; none is range-checked, and
     * nothing makes batteryWatchLowThreshold lower than batteryWatchChargeThreshold.
     */
    public final boolean batteryPhoneFullWatchEnabled;
    public final boolean batteryPhoneLowWatchEnabled;
    public final int batteryPhoneLowThreshold;
    public final boolean batteryWatchFullPhoneEnabled;
    public final boolean batteryWatchLowPhoneEnabled;
    public final int batteryWatchLowThreshold;
    public final int batteryWatchChargeThreshold;

    /**
     * Parameters come in the same order as the fields. Runs of the same type, such as the six
     * booleans from answered to sdkObserverReady, mean two swapped arguments still type-check and
     * land in the wrong fields. A new field must therefore be added at the same position here, in
     * the field list and in every call.
     */
    public DeviceStatus(boolean answered, boolean dailyReminderEnabled, boolean calendarReminderEnabled, boolean hasPrimaryPrefs, boolean healthServiceBound, boolean sdkObserverReady, String resolverSource, String readiness, String lastDispatchMode, String lastActionSource, String testStatus, String lastSdkResult, String actionSource, boolean wifiAutoSyncEnabled, String wifiSupport, boolean wifiSyncAvailable, int wifiFingerprintCount, String wifiLastStatus, String wifiLastReason, long wifiLastStatusAt, boolean liveWindowEnabled, String liveWatchLevel, int livePendingCount, String liveLastResult, String liveLastSource, String liveMode, String liveTestStatus, boolean rawCommandDebugEnabled, boolean gameFlashbackEnabled, int gameFlashbackLeadSec, boolean notifyMuteDndEnabled, boolean sleepAutoDndEnabled, String dndSupport, boolean wakeHandled, boolean dndPolicyAccess, String dndState, long dndLastActionAt, long lastFallAsleepAt, long lastWakeUpAt, boolean wakeExitDndEnabled, boolean notifySilentPushEnabled, String focusSupport, boolean notifySilentFocusEnabled, boolean notifySilentGameEnabled, boolean sleepPauseMediaEnabled, boolean watchReady, String watchStatusText, int watchBatteryLevel, boolean watchCharging, long watchUpdatedAt, boolean myDevicesCardEnabled, String myDevicesTapTarget, boolean sleepStopVideoEnabled, String sleepStopVideoPkgs, boolean canWriteSettings, boolean notifyDisconnectStageEnabled, boolean notifyBurstThrottleEnabled, int notifyBurstThrottleSec, boolean batteryPhoneFullWatchEnabled, boolean batteryPhoneLowWatchEnabled, int batteryPhoneLowThreshold, boolean batteryWatchFullPhoneEnabled, boolean batteryWatchLowPhoneEnabled, int batteryWatchLowThreshold, int batteryWatchChargeThreshold) {
        // Each argument is copied as it is; every field is a primitive or an immutable String, so
        // the snapshot shares nothing that a caller could change later.
        this.answered = answered;
        this.dailyReminderEnabled = dailyReminderEnabled;
        this.calendarReminderEnabled = calendarReminderEnabled;
        this.hasPrimaryPrefs = hasPrimaryPrefs;
        this.healthServiceBound = healthServiceBound;
        this.sdkObserverReady = sdkObserverReady;
        this.resolverSource = resolverSource;
        this.readiness = readiness;
        this.lastDispatchMode = lastDispatchMode;
        this.lastActionSource = lastActionSource;
        this.testStatus = testStatus;
        this.lastSdkResult = lastSdkResult;
        this.actionSource = actionSource;
        this.wifiAutoSyncEnabled = wifiAutoSyncEnabled;
        this.wifiSupport = wifiSupport;
        this.wifiSyncAvailable = wifiSyncAvailable;
        this.wifiFingerprintCount = wifiFingerprintCount;
        this.wifiLastStatus = wifiLastStatus;
        this.wifiLastReason = wifiLastReason;
        this.wifiLastStatusAt = wifiLastStatusAt;
        this.liveWindowEnabled = liveWindowEnabled;
        this.liveWatchLevel = liveWatchLevel;
        this.livePendingCount = livePendingCount;
        this.liveLastResult = liveLastResult;
        this.liveLastSource = liveLastSource;
        this.liveMode = liveMode;
        this.liveTestStatus = liveTestStatus;
        this.rawCommandDebugEnabled = rawCommandDebugEnabled;
        this.gameFlashbackEnabled = gameFlashbackEnabled;
        this.gameFlashbackLeadSec = gameFlashbackLeadSec;
        this.notifyMuteDndEnabled = notifyMuteDndEnabled;
        this.sleepAutoDndEnabled = sleepAutoDndEnabled;
        this.dndSupport = dndSupport;
        this.wakeHandled = wakeHandled;
        this.dndPolicyAccess = dndPolicyAccess;
        this.dndState = dndState;
        this.dndLastActionAt = dndLastActionAt;
        this.lastFallAsleepAt = lastFallAsleepAt;
        this.lastWakeUpAt = lastWakeUpAt;
        this.wakeExitDndEnabled = wakeExitDndEnabled;
        this.notifySilentPushEnabled = notifySilentPushEnabled;
        this.focusSupport = focusSupport;
        this.notifySilentFocusEnabled = notifySilentFocusEnabled;
        this.notifySilentGameEnabled = notifySilentGameEnabled;
        this.sleepPauseMediaEnabled = sleepPauseMediaEnabled;
        this.watchReady = watchReady;
        this.watchStatusText = watchStatusText;
        this.watchBatteryLevel = watchBatteryLevel;
        this.watchCharging = watchCharging;
        this.watchUpdatedAt = watchUpdatedAt;
        this.myDevicesCardEnabled = myDevicesCardEnabled;
        this.myDevicesTapTarget = myDevicesTapTarget;
        this.sleepStopVideoEnabled = sleepStopVideoEnabled;
        this.sleepStopVideoPkgs = sleepStopVideoPkgs;
        this.canWriteSettings = canWriteSettings;
        this.notifyDisconnectStageEnabled = notifyDisconnectStageEnabled;
        this.notifyBurstThrottleEnabled = notifyBurstThrottleEnabled;
        this.notifyBurstThrottleSec = notifyBurstThrottleSec;
        this.batteryPhoneFullWatchEnabled = batteryPhoneFullWatchEnabled;
        this.batteryPhoneLowWatchEnabled = batteryPhoneLowWatchEnabled;
        this.batteryPhoneLowThreshold = batteryPhoneLowThreshold;
        this.batteryWatchFullPhoneEnabled = batteryWatchFullPhoneEnabled;
        this.batteryWatchLowPhoneEnabled = batteryWatchLowPhoneEnabled;
        this.batteryWatchLowThreshold = batteryWatchLowThreshold;
        this.batteryWatchChargeThreshold = batteryWatchChargeThreshold;
    }
}
