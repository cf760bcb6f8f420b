/*
 * Tracks Wi-Fi device keys that are waiting for an acknowledgement, and saves the whole pending
 * set through the store predicate whenever it changes; a false result counts as a failed save.
 * track reserves a key, gives it a new sequence number and returns the single outstanding future.
 * onAck drops the key and completes that future when a successful, current ack arrives.
 * markUnobserved renames a key to its "unobserved:" form, and retainPresent prunes keys against
 * the devices that are connected now. Mutators hold the instance lock, and clearPending must be
 * called with a finished future before track accepts another key.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public final class WifiAckTracker {
    /**
     * Keys waiting for an ack, stored either plain or with the "unobserved:" prefix; the
     * constructor copies the caller's set, so later outside changes do not reach it.
     */
    public final HashSet<String> pendingKeys;
    /**
     * Holds the sequence number each key got when it was tracked; onAck uses it to reject acks
     * older than that track call.
     */
    public final HashMap<String, Long> sequenceByKey = new HashMap<String, Long>();
    public final FilterPredicate store;
    /**
     * Monotonic counter, pre-incremented in track, so the first key tracked gets 1.
     */
    public volatile long sequence;
    public String pendingKey;
    public volatile CompletableFuture<AckResult> pendingFuture;
    public volatile boolean hasUnobserved;
    public boolean closed;

    public WifiAckTracker(final Set<String> pendingKeys, final FilterPredicate store) {
        super();
        this.pendingKeys = new HashSet<String>(pendingKeys);
        this.store = store;
        // Computes hasUnobserved from the initial keys so the flag is correct before any other
        // call.
        this.updateUnobservedFlag();
    }

    public static String toDeviceKey(final String s) throws NoSuchAlgorithmException {
        // Null or blank input is reported and yields null, so callers must handle a null key.
        if (s == null || s.trim().isEmpty()) {
            ErrorReporter.report("MISSING_WIFI_DEVICE");
            return null;
        }
        // Upper-casing with Locale.ROOT makes "aa:bb" and "AA:BB" digest to the same key whatever
        // the default locale is.
        return CryptoUtils.digest(s.toUpperCase(Locale.ROOT));
    }

    public final CompletableFuture<AckResult> track(final String pendingKey) {
        synchronized (this) {
            // Only one outstanding future is allowed; a null return means nothing was started.
            if (this.closed || this.pendingFuture != null) {
                return null;
            }
            // A key already pending, in plain or unobserved form, is never tracked twice.
            if (this.pendingKeys.contains(pendingKey) || this.pendingKeys.contains("unobserved:".concat(pendingKey))) {
                return null;
            }
            this.pendingKeys.add(pendingKey);
            // The new set is saved before any other field changes; if the save fails, the key is
            // removed again and the tracker is left as it was.
            if (!this.store.test(new HashSet<String>(this.pendingKeys))) {
                this.pendingKeys.remove(pendingKey);
                throw new IllegalStateException("WIFI_PENDING_SAVE_FAILED");
            }
            this.pendingKey = pendingKey;
            this.pendingFuture = new CompletableFuture<AckResult>();
            this.sequenceByKey.put(pendingKey, ++this.sequence);
            this.hasUnobserved = true;
            return this.pendingFuture;
        }
    }

    /**
     * Clears only when the given future is still the current one, so a late call for an older
     * future cannot drop a newer reservation.
     */
    public final synchronized void clearPending(final CompletableFuture<AckResult> future) {
        if (this.pendingFuture == future) {
            this.pendingFuture = null;
            this.pendingKey = null;
        }
    }

    public final synchronized void onAck(final String key, final AckResult ackResult, final long ackSequence) {
        // Failed acks are ignored, and so are stale ones: with recorded sequence 3, an ackSequence
        // of 2 returns here while 3 or 4 go on. A key with no record compares against 0.
        if (this.closed || !ackResult.ok || this.sequenceByKey.getOrDefault(key, 0L) > ackSequence) {
            return;
        }
        // Keys that are not pending, including keys renamed to unobserved form, stop here with no
        // side effects.
        if (!this.pendingKeys.remove(key)) {
            return;
        }
        this.sequenceByKey.remove(key);
        // Unlike track, the save result is ignored here; the key stays removed in memory even if
        // the save fails.
        this.store.test(new HashSet<String>(this.pendingKeys));
        this.updateUnobservedFlag();
        // The future is completed but not cleared; pendingKey and pendingFuture remain until
        // clearPending runs.
        if (key.equals(this.pendingKey) && this.pendingFuture != null) {
            this.pendingFuture.complete(ackResult);
        }
    }

    public final synchronized void markUnobserved(final String key) {
        if (this.closed) {
            throw new IllegalStateException("WIFI_ACK_TRACKER_CLOSED");
        }
        final String unobservedKey = "unobserved:".concat(key);
        // Already marked, so nothing needs saving; the key's sequence record is left in place.
        if (this.pendingKeys.contains(unobservedKey)) {
            return;
        }
        // Works on a copy and saves it first, so a failed save throws with pendingKeys unchanged;
        // the live set is replaced only after the save succeeds.
        final HashSet<String> set = new HashSet<String>(this.pendingKeys);
        set.remove(key);
        set.add(unobservedKey);
        if (!this.store.test(set)) {
            throw new IllegalStateException("WIFI_PENDING_SAVE_FAILED");
        }
        this.pendingKeys.clear();
        this.pendingKeys.addAll(set);
        this.updateUnobservedFlag();
    }

    public final synchronized void retainPresent(final HookDispatcher dispatcher) throws IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchAlgorithmException {
        if (this.closed || this.pendingKeys.isEmpty()) {
            return;
        }
        final HashSet<String> collectConnectedDevices = dispatcher.collectConnectedDevices();
        // The filter is built from the connected device set; if it removes nothing, no save and no
        // flag update take place.
        if (!this.pendingKeys.removeIf(new UnobservedFilter(collectConnectedDevices, (byte)1))) {
            return;
        }
        // Drops the sequence records of removed keys, so sequenceByKey never keeps a key that is
        // no longer pending.
        this.sequenceByKey.keySet().retainAll(this.pendingKeys);
        this.store.test(new HashSet<String>(this.pendingKeys));
        this.updateUnobservedFlag();
        // The pending future is cancelled rather than completed when its key is not among the
        // connected devices, and it stays set until clearPending.
        if (this.pendingFuture != null && !collectConnectedDevices.contains(this.pendingKey)) {
            this.pendingFuture.cancel(false);
        }
    }

    public final void updateUnobservedFlag() {
        // Recomputed from pendingKeys with ObjectFilter after each change to the set.
        this.hasUnobserved = this.pendingKeys.stream().anyMatch(new ObjectFilter((byte)3));
    }
}
