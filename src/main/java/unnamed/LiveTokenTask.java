/*
 * LiveWindowController's scheduled work, by kind: 2 the test card's update 6 s after it opened,
 * 3 its close at 14 s (runTestEvent), 4 the periodic resync while cards are shown (a window
 * refresh), 5 the window refresh itself, 6 the retry tracker's next flush (reconcileLiveCards).
 * The refresh asks each card source that still owes a complete snapshot (UMS in smart services,
 * the notification daemon in the health app) for one with REFRESH_V3, under a new token and a
 * snapshot session holding the cards already staged for it; pages for that token are taken for
 * 15 s. A source that has not answered is asked again, three times at most.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class LiveTokenTask implements Runnable {
    public static final String REFRESH_ACTION = "io.github.exampledev.watchlink.live.REFRESH_V3";
    public static final int REFRESH_ATTEMPTS = 3;

    public final LiveWindowController owner;
    public final byte kind;

    public LiveTokenTask(LiveWindowController owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveWindowController c = owner;
        switch (kind) {
            case 2:
                LiveWindowPayload test = c.testEvent;
                if (test != null) {
                    c.lastMode = c.sendToWatch(test.withOperation(1).toJson(true));
                }
                return;
            case 3:
                c.runTestEvent();
                return;
            case 4:
                c.scheduleWindowRefresh();
                return;
            case 5:
                requestSnapshots(c);
                return;
            default:
                c.reconcileLiveCards();
        }
    }

    public static void requestSnapshots(LiveWindowController c) {
        if (!c.running || Boolean.FALSE.equals(c.watchConnected) || !c.settings.getFlag("live_window_enabled")) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        boolean asked = false;
        String[][] sources = {{"UMS", "com.oplus.pantanal.ums", "ums:"}, {"DAEMON", "com.huawei.health", "daemon:"}};
        for (String[] source : sources) {
            if (!c.completedSnapshots.contains(source[0])) {
                continue;
            }
            HashSet<String> known = new HashSet<>();
            HashMap<String, Long> timestamps = new HashMap<>();
            synchronized (c.pendingStore) {
                for (PendingRequest entry : (Collection<PendingRequest>) c.pendingStore.entries.values()) {
                    LiveWindowPayload card = entry.prev;
                    if (card != null && card.sourceKey.startsWith(source[2])) {
                        known.add(card.sourceKey);
                        timestamps.put(card.sourceKey, card.timestamp);
                    }
                }
            }
            String token = UUID.randomUUID().toString();
            c.snapshotPages.put(source[0], new SnapshotSession(token, now, known, timestamps));
            try {
                c.context.sendBroadcast(new Intent(REFRESH_ACTION).setPackage(source[1]).addFlags(0x40000000)
                        .putExtra("token", token).putExtra("at", System.currentTimeMillis())
                        .putExtra("elapsed", SystemClock.elapsedRealtime()));
                asked = true;
            } catch (RuntimeException ignored) {
                // The next attempt asks again.
            }
        }
        if (asked && ++c.recoveryAttempts < REFRESH_ATTEMPTS) {
            try {
                c.recoveryFuture = c.executor.schedule(new LiveTokenTask(c, (byte) 5), 15000L, TimeUnit.MILLISECONDS);
            } catch (RuntimeException ignored) {
                // Shut down.
            }
        }
    }
}
