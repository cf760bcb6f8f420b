/*
 * A Binder that answers handoff transactions from other processes, with the mode choosing which
 * owner it serves. Mode 0 serves a ReminderScheduler: code 1 tries to claim a timer token, and on
 * success drops the live state for the token's device; otherwise the id is cancelled. Other modes
 * serve a WatchLinkNotifier with codes 1 to 4. Every handled code checks the interface descriptor,
 * throws SecurityException for callers with another UID, and replies with an int flag.
 */
package unnamed;

import android.os.Binder;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.HashMap;

public final class HandoffBinder extends Binder {
    /**
     * Typed as Object and cast according to mode, so the mode has to match the kind of owner
     * passed in.
     */
    public final Object owner;
    public final byte mode;

    public HandoffBinder(Object obj, byte b) {
        this.mode = b;
        this.owner = obj;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.mode) {
            case 0:
                // Codes 1 and 2 share one path, but only code 1 can admit. Code 2 always ends in
                // cancelById.
                switch (i) {
                    case 1:
                    case 2:
                        parcel.enforceInterface("io.github.exampledev.watchlink.live.HANDOFF_V1");
                        if (Binder.getCallingUid() == android.os.Process.myUid()) {
                            long readLong = parcel.readLong();
                            ReminderScheduler reminderScheduler = (ReminderScheduler) this.owner;
                            boolean admitted;
                            // The whole decision runs under the scheduler's monitor, with the
                            // timers and the state table each locked inside it.
                            synchronized (reminderScheduler) {
                                PanelCacheKey panelCacheKey = null;
                                if (i == 1 && !((ReminderScheduler) this.owner).closed) {
                                    KeyedCacheBuffer timers = ((ReminderScheduler) this.owner).timers;
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Object payload = null;
                                    synchronized (timers) {
                                        // The token is claimed only when takeIfMatch accepts this
                                        // id at the current time for the "PhoneService" tag. The
                                        // entry is then removed from tokens, and its payload
                                        // becomes the cache key.
                                        if (timers.takeIfMatch(readLong, elapsedRealtime, "PhoneService")) {
                                            payload = ((CacheEntry) timers.evictedEntries.remove(Long.valueOf(readLong))).value;
                                        }
                                    }
                                    panelCacheKey = (PanelCacheKey) payload;
                                }
                                // A closed scheduler, code 2 or a rejected token all leave the key
                                // null, so nothing is admitted.
                                admitted = panelCacheKey != null;
                                ReminderScheduler reminderScheduler2 = (ReminderScheduler) this.owner;
                                if (admitted) {
                                    LiveStateTable states = reminderScheduler2.states;
                                    String deviceId = panelCacheKey.deviceId;
                                    synchronized (states) {
                                        ((HashMap) states.entries).remove(deviceId);
                                    }
                                } else {
                                    // A handoff that is not admitted cancels the scheduled item
                                    // with this id.
                                    reminderScheduler2.cancelById(readLong);
                                }
                            }
                            parcel2.writeNoException();
                            // The reply is 1 when admitted and 0 otherwise, written after the
                            // no-exception header.
                            parcel2.writeInt(admitted ? 1 : 0);
                            return true;
                        }
                        throw new SecurityException("Live admission UID");
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            default:
                switch (i) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        parcel.enforceInterface("io.github.exampledev.watchlink.wechat.HANDOFF_V2");
                        if (Binder.getCallingUid() == android.os.Process.myUid()) {
                            long readLong2 = parcel.readLong();
                            String readString = parcel.readString();
                            boolean taken = false;
                            // Code 3 removes the evicted pending task, code 4 posts a
                            // DelayedRunnable in mode 0 to the main handler, and both reply 0.
                            if (i == 3) {
                                ((WatchLinkNotifier) this.owner).pendingTasks.removeEvicted(readLong2, false);
                            } else if (i == 4) {
                                ((WatchLinkNotifier) this.owner).mainHandler.post(new DelayedRunnable(this, readLong2, (byte) 0));
                            } else {
                                // Because of short-circuit order, takeIfMatch only runs for code 1
                                // while the notifier is not stopped and the wechat takeover flag
                                // is on. In every other case the pending task is left untouched
                                // and taken stays false.
                                taken = i == 1 && !((WatchLinkNotifier) this.owner).stopped && ((WatchLinkNotifier) this.owner).host.getFlag("wechat_silent_takeover_enabled_v2") && ((WatchLinkNotifier) this.owner).pendingTasks.takeIfMatch(readLong2, SystemClock.elapsedRealtime(), readString);
                                WatchLinkNotifier watchLinkNotifier = (WatchLinkNotifier) this.owner;
                                Handler handler = watchLinkNotifier.mainHandler;
                                if (taken) {
                                    // A successful take schedules DelayedRunnable mode 1 for 10000
                                    // ms later. A refused one posts PendingCallTask mode 1 at once.
                                    handler.postDelayed(new DelayedRunnable(this, readLong2, (byte) 1), 10000L);
                                } else {
                                    handler.post(new PendingCallTask(watchLinkNotifier, readLong2, (byte) 1));
                                }
                            }
                            parcel2.writeNoException();
                            parcel2.writeInt(taken ? 1 : 0);
                            return true;
                        }
                        throw new SecurityException("Handoff UID");
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
        }
    }
}
