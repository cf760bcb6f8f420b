/*
 * Pushes Wi-Fi network credentials to a connected watch and tracks whether the watch confirms
 * them. onAckReceived validates a reply broadcast, matches it to a pending request and calls
 * syncWifi. syncWifi checks preconditions, derives a SHA-256 fingerprint to skip already-confirmed
 * or recently unconfirmed sends, sends the payload and waits up to 3.5 s on a future from
 * WifiAckTracker. onWatchMessage parses the watch's reply bytes into an AckResult and hands it to
 * callbackExecutor. Confirmed fingerprints persist in SharedPreferences, and stop tears down every
 * receiver, callback and executor and marks the manager unstarted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WifiSyncManager {
    public ControlCommandReceiver receiver;
    public WifiReplyReceiver replyReceiver;
    public WifiReplyReceiver statusReceiver;
    public WifiNetworkCallback networkCallback;
    public ConnectivityManager connectivityManager;
    public ScheduledFuture scheduledFuture;
    /**
     * Latest status, its reason and its wall-clock time, written together only by setStatus; they
     * start at NONE, NONE and 0.
     */
    public volatile String lastStatus;
    public volatile String lastReason;
    public volatile long lastStatusTime;
    public final Context context;
    public final int sourceType;
    public final DeviceCatalog watchLink;
    public final SettingsCache settings;
    public final HealthDispatcher watchClient;
    public final boolean allowed;
    /**
     * syncWifi returns FAILED immediately while this is false, and stop clears it first.
     */
    public volatile boolean started;
    /**
     * True for the span of one send attempt in syncWifi; the finally block resets it on every exit
     * path.
     */
    public volatile boolean ackPending;
    public volatile boolean directConnected;
    public final ScheduledThreadPoolExecutor executor;
    public final ScheduledThreadPoolExecutor callbackExecutor;
    /**
     * Serves as the lock for both the confirmed fingerprints (first, an ordered set) and the
     * unconfirmed sends (second, a map from fingerprint to entry); every access synchronizes on
     * it.
     */
    public final TypedHolder fingerprintStore;
    public final WifiAckTracker ackTracker;
    /**
     * Maps request id to ScheduledTask; onAckReceived removes one entry per reply, and stop
     * cancels and clears them all.
     */
    public final ConcurrentHashMap pendingRequests;
    public final SharedPreferences prefs;

    public WifiSyncManager(Context context, int sourceType, SettingsCache settings, HealthDispatcher watchClient, DeviceCatalog watchLink, boolean allowed, ScheduledThreadPoolExecutor callbackExecutor) {
        // A single worker thread runs every sync task in submission order.
        this.executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory((byte) 9));
        this.pendingRequests = new ConcurrentHashMap();
        this.lastStatus = "NONE";
        this.lastReason = "NONE";
        this.context = context;
        this.sourceType = sourceType;
        this.settings = settings;
        this.watchClient = watchClient;
        this.watchLink = watchLink;
        this.allowed = allowed;
        this.prefs = context.getSharedPreferences("io.github.sampledev.watchlink.wifi_sync_history_v1", 0);
        // Cancelled scheduled tasks are dropped from the queue instead of waiting out their delay.
        this.executor.setRemoveOnCancelPolicy(true);
        String fingerprints = "";
        try {
            // The stored value is the newline-joined set written by recordConfirmed; a storage
            // failure leaves the empty default in place.
            fingerprints = this.prefs.getString("confirmed_fingerprints_v2", "");
            // The older key is deleted whenever it is still present.
            if (this.prefs.contains("fingerprints_v1")) {
                this.prefs.edit().remove("fingerprints_v1").apply();
            }
        } catch (RuntimeException unused) {
        }
        this.fingerprintStore = new TypedHolder(fingerprints);
        this.callbackExecutor = callbackExecutor;
        // The tracker is seeded with the stored set of device keys, or an empty set when none is
        // saved.
        this.ackTracker = new WifiAckTracker(this.prefs.getStringSet("wifi_unanswered_devices_v1", Collections.EMPTY_SET), new FilterPredicate(this, (byte) 6));
    }

    /**
     * Takes the app's one-network syncs (SYNC_ONE_V1, ControlCommandReceiver's Wi-Fi mode, from
     * the app's uid only and guarded like the control channel); they run on this manager's worker.
     * A newly joined Wi-Fi network asks for an automatic sync (WifiNetworkCallback; stop
     * unregisters it); the wireless settings app's answers to the queries (REPLY_V1) come to
     * WifiReplyReceiver.
     */
    public final void start(int appUid) {
        this.started = true;
        this.receiver = new ControlCommandReceiver(appUid, this.context, this.executor, new HookDispatcher(this, (byte) 0), (byte) 3);
        this.context.registerReceiver(this.receiver, new android.content.IntentFilter("io.github.exampledev.watchlink.wifi.SYNC_ONE_V1"),
                "io.github.exampledev.watchlink.permission.CONTROL_RINGING", null, Context.RECEIVER_EXPORTED);
        this.replyReceiver = new WifiReplyReceiver(this);
        this.context.registerReceiver(this.replyReceiver, new android.content.IntentFilter(WatchLinkIntents.REPLY_ACTION), Context.RECEIVER_EXPORTED);
        this.connectivityManager = this.context.getSystemService(ConnectivityManager.class);
        this.networkCallback = new WifiNetworkCallback(this);
        this.connectivityManager.registerNetworkCallback(new android.net.NetworkRequest.Builder()
                .addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI).build(), this.networkCallback);
    }

    public final void setStatus(String status, String reason) {
        this.lastStatus = status;
        this.lastReason = reason;
        this.lastStatusTime = System.currentTimeMillis();
    }

    public final void scheduleSync(long delay, String reason, boolean force) {
        try {
            // After stop calls shutdownNow, the executor rejects new work and the exception is
            // swallowed, so scheduling then does nothing.
            this.executor.execute(new WifiSyncTask(this, force, reason, delay));
        } catch (RejectedExecutionException unused) {
        }
    }

    public final SyncOutcome syncWifi(WifiNetwork wifiNetwork, boolean force, String reason) {
        if (!this.started) {
            return new SyncOutcome(-1, "FAILED", true);
        }
        // Each failed precondition records its own status and returns code -1 without sending
        // anything.
        if (!wifiNetwork.isSupported()) {
            setStatus("UNSUPPORTED_NETWORK", reason);
            return new SyncOutcome(-1, "UNSUPPORTED_NETWORK", true);
        }
        if (((HealthDeviceBridge) this.watchClient.helper) == null) {
            setStatus("DIRECT_UNAVAILABLE", reason);
            Logger.log("WIFI_SYNC_RESULT source=HEALTH result=UNAVAILABLE", Log.INFO);
            return new SyncOutcome(-1, "DIRECT_UNAVAILABLE", true);
        }
        DeviceCatalog deviceCatalog = this.watchLink;
        if (deviceCatalog == null) {
            setStatus("WATCH_DISCONNECTED", reason);
            return new SyncOutcome(-1, "WATCH_DISCONNECTED", true);
        }
        WifiDeviceSnapshot deviceInfo = deviceCatalog.findDeviceInfo();
        if (!deviceInfo.connected || deviceInfo.mac.isEmpty()) {
            setStatus("WATCH_DISCONNECTED", reason);
            Logger.log("WIFI_SYNC_RESULT source=HEALTH result=WATCH_UNAVAILABLE", Log.INFO);
            return new SyncOutcome(-1, "WATCH_DISCONNECTED", true);
        }
        // Only an explicit Boolean.FALSE stops here; a null answer lets the attempt continue.
        if (Boolean.FALSE.equals(this.watchClient.querySyncWifi(deviceInfo.mac))) {
            setStatus("UNSUPPORTED_WATCH", reason);
            return new SyncOutcome(-1, "UNSUPPORTED_WATCH", true);
        }
        // NUL characters separate the fields so adjacent values cannot run together: ssid ab with
        // password c differs from ssid a with password bc. The timestamp is included, so the same
        // credentials with a new timestamp give a new fingerprint.
        String fingerprintSource = "WatchLink/wifi/v1/" + deviceInfo.deviceName + (char) 0 + wifiNetwork.encodeType + (char) 0 + wifiNetwork.timestamp + (char) 0 + wifiNetwork.ssid + (char) 0 + wifiNetwork.password;
        String fingerprint;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(fingerprintSource.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(64);
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, and the mask undoes sign extension.
                // Byte -93 (0xA3) gives (0xFFFFFFA3 >>> 4) & 15 = 10, then 3, yielding a3, so 32
                // digest bytes give 64 characters.
                sb.append(Character.forDigit((b >>> 4) & 15, 16));
                sb.append(Character.forDigit(b & 15, 16));
            }
            fingerprint = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Forced syncs bypass both duplicate checks below.
        if (!force) {
            TypedHolder typedHolder = this.fingerprintStore;
            boolean confirmed;
            synchronized (typedHolder) {
                confirmed = ((LinkedHashSet) typedHolder.first).contains(fingerprint);
            }
            if (confirmed) {
                setStatus("SKIPPED_DUP", reason);
                // An already confirmed fingerprint returns code 100000 without resending; the same
                // value sets the third AckResult argument in onWatchMessage.
                return new SyncOutcome(100000, "SKIPPED_DUP", true);
            }
            long now = SystemClock.elapsedRealtime();
            boolean ackAvailable = isSyncAvailable();
            boolean recent;
            synchronized (typedHolder) {
                // An unconfirmed send within the last minute blocks a resend
                UnconfirmedEntry entry = (UnconfirmedEntry) ((LinkedHashMap) typedHolder.second).get(fingerprint);
                // The entry blocks only when acks cannot be tracked now or its own ack timed out,
                // and a negative age never counts as recent. A send at 10000 ms elapsed checked at
                // 40000 has age 30000 and blocks; checked at 75000 it has age 65000 and allows a
                // resend.
                if (entry != null && (!ackAvailable || entry.ackTimedOut)) {
                    long age = now - entry.sentAt;
                    recent = age >= 0L && age < 60000L;
                } else {
                    recent = false;
                }
            }
            if (recent) {
                setStatus("RECENT_UNCONFIRMED", reason);
                return new SyncOutcome(-1, "RECENT_UNCONFIRMED", true);
            }
        }
        byte[] payload;
        try {
            // cap241 counts only when it is Boolean.TRUE, so null passes false; an
            // IllegalArgumentException from the builder is reported as UNSUPPORTED_NETWORK.
            payload = MapUtils.buildPayload(wifiNetwork, Boolean.TRUE.equals(deviceInfo.cap241));
        } catch (IllegalArgumentException unused) {
            setStatus("UNSUPPORTED_NETWORK", reason);
            return new SyncOutcome(-1, "UNSUPPORTED_NETWORK", true);
        }
        // Set before the try so that the finally block, which runs on every return inside it,
        // always clears it together with the tracker's pending future.
        this.ackPending = true;
        CompletableFuture ackFuture = null;
        SyncOutcome outcome;
        try {
            String deviceKey = WifiAckTracker.toDeviceKey(deviceInfo.mac);
            boolean ackAvailable = isSyncAvailable();
            WifiAckTracker tracker = this.ackTracker;
            if (ackAvailable) {
                // A null future ends the attempt with ACK_PENDING before anything is sent.
                ackFuture = tracker.track(deviceKey);
                if (ackFuture == null) {
                    setStatus("ACK_PENDING", reason);
                    return new SyncOutcome(-1, "ACK_PENDING", true);
                }
            } else {
                // Without ack tracking the device is only marked, and the send goes ahead with
                // ackFuture still null.
                tracker.markUnobserved(deviceKey);
            }
            // Bytes 1 and 47 here match the two header bytes that onWatchMessage requires in a
            // reply.
            if (!this.watchClient.sendDeviceData(deviceInfo.mac, 1, 47, payload)) {
                setStatus("FAILED", reason);
                Logger.log("WIFI_SYNC_RESULT source=HEALTH result=FAILED", Log.INFO);
                return new SyncOutcome(-1, "FAILED", true);
            }
            if (ackFuture == null) {
                // With no way to hear a reply, the fingerprint is stored through putCacheEntry
                // with false as its last argument, unlike the true used after a timeout.
                this.fingerprintStore.putCacheEntry(SystemClock.elapsedRealtime(), fingerprint, false);
                setStatus("SENT_NO_ACK_HOOK", reason);
                Logger.log("WIFI_SYNC_RESULT source=HEALTH result=SENT", Log.INFO);
                return new SyncOutcome(-1, "SENT_NO_ACK_HOOK", true);
            }
            // Waits on the calling thread for up to 3500 ms; onAckReceived calls this method
            // directly, so its caller blocks that long too.
            AckResult ackResult = (AckResult) ackFuture.get(3500L, TimeUnit.MILLISECONDS);
            // Only an ok result records the fingerprint as confirmed; a rejection stores nothing
            // here, so it adds no entry that could block a later attempt.
            if (ackResult.ok) {
                recordConfirmed(fingerprint);
                setStatus("ACK_OK", reason);
                Logger.log("WIFI_SYNC_RESULT source=HEALTH result=VERIFIED", Log.INFO);
                outcome = new SyncOutcome(ackResult.code, "ACK_OK", true);
            } else {
                setStatus("ACK_FAIL", reason);
                Logger.log("WIFI_SYNC_RESULT source=HEALTH result=REJECTED", Log.INFO);
                outcome = new SyncOutcome(ackResult.code, "ACK_FAIL", true);
            }
        } catch (TimeoutException unused) {
            this.fingerprintStore.putCacheEntry(SystemClock.elapsedRealtime(), fingerprint, true);
            setStatus("ACK_TIMEOUT", reason);
            Logger.log("WIFI_SYNC_RESULT source=HEALTH result=UNCERTAIN", Log.INFO);
            return new SyncOutcome(-1, "ACK_TIMEOUT", true);
        } catch (InterruptedException unused) {
            // The interrupt flag is restored so callers further up can still see it.
            Thread.currentThread().interrupt();
            setStatus("FAILED", reason);
            return new SyncOutcome(-1, "FAILED", true);
        } catch (Exception e) {
            setStatus("FAILED", reason);
            Logger.logError("WIFI_ACK_TRACKING_FAILED", e);
            return new SyncOutcome(-1, "FAILED", true);
        } finally {
            this.ackTracker.clearPending(ackFuture);
            this.ackPending = false;
        }
        return outcome;
    }

    public final void onAckReceived(Intent intent) {
        String requestId = intent.getStringExtra("request");
        long at = intent.getLongExtra("at", 0L);
        long elapsed = intent.getLongExtra("elapsed", -1L);
        String status = intent.getStringExtra("status");
        // A reply is accepted only with a non-blank request id, a status from the known set, and
        // at and elapsed values that pass the 15000 ms window check.
        if (TimeWindows.isNonBlank(requestId) && status != null && WatchLinkIntents.statusCodes.contains(status) && TimeWindows.isWithin(at, elapsed, 15000L)) {
            // remove lets each request id be used once: a duplicate reply for the same id finds
            // nothing and is ignored.
            ScheduledTask scheduledTask = (ScheduledTask) this.pendingRequests.remove(requestId);
            if (scheduledTask != null) {
                boolean forced = scheduledTask.repeating;
                Future future = scheduledTask.future;
                if (future != null) {
                    // The task's pending future is cancelled without interrupting it once its
                    // reply has arrived.
                    future.cancel(false);
                }
                if (!"OK".equals(status)) {
                    // Non-OK replies update the status only for forced requests or
                    // UNSUPPORTED_EAP; other failures are dropped silently.
                    if (forced || "UNSUPPORTED_EAP".equals(status)) {
                        String reason = "AUTO_1B";
                        switch (status) {
                            case "UNSUPPORTED_EAP":
                                setStatus("UNSUPPORTED_NETWORK", reason);
                                break;
                            case "NOT_CONNECTED":
                                setStatus("NOT_CONNECTED", reason);
                                break;
                            case "DISABLED":
                                setStatus("DISABLED", reason);
                                break;
                            default:
                                setStatus("FAILED", reason);
                                break;
                        }
                        return;
                    }
                    return;
                }
                String reason = "AUTO_1B";
                // Unforced requests proceed only while the wifi_auto_sync_enabled flag is set.
                if (!forced && !this.settings.getFlag("wifi_auto_sync_enabled")) {
                    setStatus("DISABLED", reason);
                    return;
                }
                String ssid = intent.getStringExtra("ssid");
                String password = intent.getStringExtra("password");
                int encodeType = intent.getIntExtra("encodeType", 0);
                String capabilities = intent.getStringExtra("capabilities");
                boolean hidden = intent.getBooleanExtra("hidden", false);
                if (ssid == null || ssid.isEmpty()) {
                    setStatus("FAILED", reason);
                    return;
                }
                // The reply's at value becomes the network timestamp, so it feeds the fingerprint
                // used for duplicate detection; the task's repeating flag is passed on as force.
                syncWifi(new WifiNetwork(encodeType, at, ssid, password, capabilities, hidden), forced, reason);
            }
        }
    }

    public final void onWatchMessage(String message, byte[] data) {
        // The tracker sequence is read before parsing and passed along with the result.
        long sequence = this.ackTracker.sequence;
        if (message != null) {
            int length = message.length();
            int codePoint;
            // The loop only checks whether the message has any non-whitespace character. The first
            // one found triggers a single parse and return, so null or blank messages are ignored.
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = message.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    AckResult ackResult = AckResult.NONE;
                    parse: {
                        // A reply needs at least four bytes starting with 1 and 47; anything else
                        // keeps AckResult.NONE.
                        if (data != null && data.length >= 4 && (data[0] & 255) == 1 && (data[1] & 255) == 47) {
                            AckResult parsed = ackResult;
                            int position = 2;
                            // Tag/length/value records follow the two header bytes; the first one holds the watch's result code
                            while (position < data.length) {
                                boolean firstRecord = position == 2;
                                position++;
                                // The length is big-endian groups of 7 bits, where a set high bit
                                // means another byte follows, with at most 3 bytes: 0x81 0x05
                                // gives (1 << 7) | 5 = 133.
                                int lengthBytes = 0;
                                int valueLength = 0;
                                while (true) {
                                    if (position == data.length || ++lengthBytes > 3) {
                                        break parse;
                                    }
                                    int valueStart = position + 1;
                                    byte b = data[position];
                                    valueLength = valueLength << 7 | b & 127;
                                    if ((b & 128) == 0) {
                                        // A value running past the end of data aborts the whole
                                        // parse.
                                        if (valueLength <= data.length - valueStart) {
                                            if (firstRecord) {
                                                // The first record's value is a 1 to 4 byte unsigned
                                                // big-endian code: bytes 01 86 A0 give 100000, which
                                                // makes the third AckResult argument true.
                                                if (valueLength < 1 || valueLength > 4) {
                                                    break parse;
                                                }
                                                int code = 0;
                                                for (int k = 0; k < valueLength; k++) {
                                                    code = code << 8 | data[valueStart + k] & 255;
                                                }
                                                parsed = new AckResult(code, true, code == 100000);
                                            }
                                            // Later records are skipped, but each must still be
                                            // well formed.
                                            position = valueStart + valueLength;
                                            break;
                                        }
                                        break parse;
                                    }
                                    position = valueStart;
                                }
                            }
                            // Reached only when every record parsed; any break parse skips this
                            // line and discards even a code already read from the first record.
                            ackResult = parsed;
                        }
                    }
                    if (ackResult.valid) {
                        try {
                            // Only a valid result is posted to callbackExecutor; a rejected
                            // submission, such as after that executor shuts down, drops it.
                            this.callbackExecutor.execute(new TaskRunnable2(this, message, ackResult, sequence, (byte) 2));
                            return;
                        } catch (RejectedExecutionException unused) {
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    public final void stop() {
        // Cleared first so that a syncWifi call arriving during teardown returns FAILED.
        this.started = false;
        this.settings.cachedHolder = null;
        WifiAckTracker wifiAckTracker = this.ackTracker;
        // The tracker is closed under its own lock so that its pending future and key are cleared
        // together.
        synchronized (wifiAckTracker) {
            wifiAckTracker.closed = true;
            wifiAckTracker.hasUnobserved = false;
            if (wifiAckTracker.pendingFuture != null) {
                wifiAckTracker.pendingFuture.cancel(false);
            }
            wifiAckTracker.pendingFuture = null;
            wifiAckTracker.pendingKey = null;
        }
        Iterator it = this.pendingRequests.values().iterator();
        while (it.hasNext()) {
            Future future = ((ScheduledTask) it.next()).future;
            if (future != null) {
                future.cancel(false);
            }
        }
        this.pendingRequests.clear();
        if (this.networkCallback != null && this.connectivityManager != null) {
            // Each unregistration swallows RuntimeException so one failure does not stop the rest,
            // and the field is nulled so a repeated stop skips it.
            try {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (RuntimeException unused) {
            }
            this.networkCallback = null;
            this.connectivityManager = null;
        }
        if (this.statusReceiver != null) {
            try {
                this.context.unregisterReceiver(this.statusReceiver);
            } catch (RuntimeException unused) {
            }
            this.statusReceiver = null;
        }
        if (this.replyReceiver != null) {
            try {
                this.context.unregisterReceiver(this.replyReceiver);
            } catch (RuntimeException unused) {
            }
            this.replyReceiver = null;
        }
        if (this.receiver != null) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (RuntimeException unused) {
            }
            this.receiver = null;
        }
        // shutdownNow comes last; after it, scheduleSync silently drops requests.
        this.executor.shutdownNow();
    }

    public final void recordConfirmed(String fingerprint) {
        TypedHolder typedHolder = this.fingerprintStore;
        String joined;
        // Confirmation drops any unconfirmed entry for the fingerprint, and removing then
        // re-adding it moves it to the end of insertion order.
        synchronized (typedHolder) {
            ((LinkedHashMap) typedHolder.second).remove(fingerprint);
            ((LinkedHashSet) typedHolder.first).remove(fingerprint);
            ((LinkedHashSet) typedHolder.first).add(fingerprint);
            // The set keeps at most 256 entries: adding a 257th drops the first one iterated,
            // which is the least recently confirmed.
            if (((LinkedHashSet) typedHolder.first).size() > 256) {
                Iterator it = ((LinkedHashSet) typedHolder.first).iterator();
                it.next();
                it.remove();
            }
            // The string is built under the lock and written after the lock is released. apply
            // saves asynchronously, and a storage failure leaves only the in-memory set updated.
            joined = String.join("\n", (LinkedHashSet) typedHolder.first);
        }
        try {
            this.prefs.edit().putString("confirmed_fingerprints_v2", joined).apply();
        } catch (RuntimeException unused) {
        }
    }

    public final boolean isSyncAvailable() {
        // allowed is fixed at construction, so when it is true syncWifi always tracks acks.
        return this.directConnected || this.allowed;
    }
}
