/*
 * The daemon's live-window handoff (NotificationDaemonHook.flusher). A notification that
 * may become a live window is held: its native listener call waits in pendingTasks (by key, as a
 * PanelCacheKey with its NotificationInvoker; DispatchTask kind 17 runs it when its wait ends), its
 * state is PENDING, and its forward (HandoffRunnable) carries a token from timers and the HANDOFF_V1
 * binder (callback, HandoffBinder mode 0). The health app answers over the binder through
 * transactHandoff: code 1 admits (the live window shows it; the state goes), code 2 refuses
 * (cancelById: the held native call runs now and the state is NATIVE). rescheduleAll and close give
 * every held call back to the native path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ReminderScheduler {
    public final Context context;
    /** The HANDOFF_V1 binder that the health app answers on. */
    public final HandoffBinder callback = new HandoffBinder(this, (byte) 0);
    /** Handoff tokens: each takeable for 5 s, its value the held call's PanelCacheKey. */
    public final KeyedCacheBuffer timers = new KeyedCacheBuffer(5000L, 30000L);
    public final LiveStateTable states = new LiveStateTable();
    /** Held native calls by notification key; guarded by this. */
    public final HashMap pendingTasks = new HashMap();
    public volatile boolean closed;

    public ReminderScheduler(Context context) {
        this.context = context;
    }

    public EntryState stateOf(String key) {
        synchronized (states) {
            return key == null ? null : (EntryState) states.entries.get(key);
        }
    }

    /** A refused or failed handoff: the held call of the token runs now, natively. */
    public void cancelById(long token) {
        PanelCacheKey held = (PanelCacheKey) timers.removeEntry(token);
        if (held == null) {
            held = (PanelCacheKey) timers.removeEvicted(token, true);
        }
        if (held == null) {
            return;
        }
        boolean current;
        synchronized (this) {
            current = pendingTasks.remove(held.deviceId, held);
        }
        synchronized (states) {
            if (!states.stopped) {
                states.entries.put(held.deviceId, EntryState.NATIVE);
            }
        }
        if (current) {
            held.kind.run();
        }
    }

    /** Every held call runs natively now and no state stays (the live window went off). */
    public void rescheduleAll() {
        ArrayList<PanelCacheKey> held = new ArrayList<>();
        synchronized (this) {
            for (Iterator it = pendingTasks.entrySet().iterator(); it.hasNext(); ) {
                held.add((PanelCacheKey) ((Map.Entry) it.next()).getValue());
                it.remove();
            }
        }
        timers.drainEntries();
        synchronized (states) {
            states.entries.clear();
        }
        for (PanelCacheKey call : held) {
            call.kind.run();
        }
    }

    public void close() {
        closed = true;
        synchronized (states) {
            states.stopped = true;
        }
        rescheduleAll();
        timers.closeAndDrain();
    }

    /**
     * The health app's answer to a forwarded event that carries a handoff token: code 1 (admit)
     * or 2 (refuse) on the event's binder; true only when the daemon admitted it.
     */
    public static boolean transactHandoff(Intent event, boolean admit) {
        Bundle extras = event.getExtras();
        IBinder binder = extras == null ? null : extras.getBinder("liveHandoff");
        long token = event.getLongExtra("liveHandoffToken", 0L);
        if (binder == null || token <= 0L) {
            return false;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("io.github.exampledev.watchlink.live.HANDOFF_V1");
            data.writeLong(token);
            binder.transact(admit ? 1 : 2, data, reply, 0);
            reply.readException();
            return reply.readInt() == 1;
        } catch (RemoteException | RuntimeException e) {
            Logger.logError("HEALTH_LIVE_HANDOFF", e);
            return false;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
