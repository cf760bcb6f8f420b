/*
 * Handles one received broadcast off the main thread and routes it to the controller held by the
 * receiver. run drops the event unless the controller is active and the package check passes, maps
 * the source to a key, then either passes the intent on as a snapshot or parses it as a live
 * event. A live event carrying a handoff token goes through ReminderScheduler's handoff and may be
 * queued; one without a token is recorded and cached for deduplication. The pending broadcast
 * result is finished on every path.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

/**
 * <p>Background dispatch of a received broadcast; the broadcast's
 * {@link BroadcastReceiver.PendingResult} is finished when done.</p>
 */
public final class LiveDispatchRunnable implements Runnable {
    public final WatchLinkReceiver dispatcher;
    public final SystemAppPackage source;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final int sourceId;
    public final Intent intent;
    public final String tag;
    // Selects the live-handoff path vs. the plain snapshot path.
    public final boolean useLiveHandoff;

    public LiveDispatchRunnable(WatchLinkReceiver dispatcher, SystemAppPackage source, int sourceId,
                                String tag, boolean useLiveHandoff,
                                Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        this.dispatcher = dispatcher;
        this.source = source;
        this.pendingResult = pendingResult;
        this.sourceId = sourceId;
        this.intent = intent;
        this.tag = tag;
        this.useLiveHandoff = useLiveHandoff;
    }

    @Override
    public void run() {
        final WatchLinkReceiver receiver = dispatcher;
        final SystemAppPackage src = source;
        final int sid = sourceId;
        final String pkg = tag;
        final boolean handoffEnabled = useLiveHandoff;
        final android.content.Intent payload = intent;
        final BroadcastReceiver.PendingResult pending = pendingResult;
        try {
            try {
                // The early returns still reach the finally block, so the broadcast is finished
                // even when nothing is dispatched.
                if (!((LiveWindowController) receiver.target).active) {
                    return;
                }
                if (!WatchLinkUtils.isPackageInstalledForUid(((LiveWindowController) receiver.target).context, src, sid, pkg)) {
                    return;
                }
                // CLOCK maps to CLOCK_TIMER and UMS to UMS; every other source, including null,
                // maps to DAEMON.
                final String sourceKeyName = src == SystemAppPackage.CLOCK
                        ? "CLOCK_TIMER"
                        : src == SystemAppPackage.UMS
                        ? "UMS"
                        : "DAEMON";
                if (!handoffEnabled) {
                    ((LiveWindowController) receiver.target).handleDaemonIntent(payload, sourceKeyName);
                    return;
                }
                LiveWindowPayload parsed = WatchLinkUtils2.parseLiveEvent(payload, sourceKeyName);
                if (payload.hasExtra("liveHandoffToken")) {
                    // A slot is only requested for a parsed DAEMON event; in every other case mode
                    // stays null and the handoff is passed false.
                    CardReservation mode = parsed != null && "DAEMON".equals(sourceKeyName)
                            ? ((LiveWindowController) receiver.target).reserveCard(parsed)
                            : null;
                    boolean querySucceeded = ReminderScheduler.transactHandoff(payload, mode != null);
                    dispatch: {
                        if (!querySucceeded) {
                            // Without a successful handoff only a running daemon event
                            // is dispatched, downgraded.
                            if (!((LiveWindowController) receiver.target).running
                                    || parsed == null
                                    || !"DAEMON".equals(sourceKeyName)) {
                                break dispatch;
                            }
                            // After a failed handoff, only a DAEMON event with a running
                            // controller continues, re-labelled through withOperation(2); all
                            // others skip the record and queue steps.
                            parsed = parsed.withOperation(2);
                        }
                        // The snapshot page for this key is optional: a missing page only skips
                        // recording, and the event is still queued.
                        SnapshotSession bucket = (SnapshotSession) ((LiveWindowController) receiver.target).snapshotPages.get(sourceKeyName);
                        if (bucket != null) {
                            bucket.record(parsed);
                        }
                        ((LiveWindowController) receiver.target).enqueueEvent(parsed);
                    }
                    // When the handoff failed and the acquired mode has its target flag set, the
                    // card registry releases mode.kind.
                    if (!querySucceeded && mode != null && mode.isNew) {
                        ((LiveWindowController) receiver.target).cardRegistry.release(mode.id);
                    }
                } else if (parsed != null) {
                    SnapshotSession bucket = (SnapshotSession) ((LiveWindowController) receiver.target).snapshotPages.get(sourceKeyName);
                    if (bucket != null) {
                        bucket.record(parsed);
                    }
                    BoundedCache cache = ((LiveWindowController) receiver.target).dedupCache;
                    String typeSegment = parsed.type;
                    String keyRest = parsed.sourceKey;
                    // The dedup key joins type and source key with a colon; e.g. type step and key
                    // 42 give step:42.
                    String combinedKey = typeSegment + ':' + keyRest;
                    // The record keeps a copy made with the Intent copy constructor, so later
                    // changes to payload do not reach it.
                    IntentRequestKey seqRecord = new IntentRequestKey(new android.content.Intent(payload), sourceKeyName);
                    // Missing extras fall back to 0 for at and to -1 for elapsed.
                    long event = payload.getLongExtra("at", 0L);
                    long onScreen = payload.getLongExtra("elapsed", -1L);
                    // The put runs while holding the cache's own monitor, so it does not
                    // interleave with other code that locks the same object.
                    synchronized (cache) {
                        cache.put(combinedKey, seqRecord, event, onScreen, false);
                    }
                }
            } catch (RuntimeException | LinkageError error) {
                Logger.logError("HEALTH_LIVE_DISPATCH", error);
            }
        } finally {
            // Always finish the async broadcast, also after an error.
            pending.finish();
        }
    }
}
