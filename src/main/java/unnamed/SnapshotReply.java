/*
 * Answers a live-window refresh request (REFRESH_V3, see LiveTokenTask) with SNAPSHOT_V3 pages
 * sent to the health app, where LiveWindowController.handleDaemonIntent reads them: each page
 * carries the request's token, its index and the page count, up to 32 cards as live-event intents
 * (WatchLinkUtils2.buildLiveEventIntent) under IntentExtras.ITEMS, the retained keys and the
 * complete flag. The controller accepts at most 4 pages and 128 retained keys, so anything past
 * that is left out and the snapshot is then sent as incomplete.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SnapshotReply {
    public static final String ACTION = "io.github.exampledev.watchlink.live.SNAPSHOT_V3";
    public static final String HEALTH = "com.huawei.health";
    // Limits of LiveWindowController's page check.
    public static final int PAGE_SIZE = 32;
    public static final int MAX_PAGES = 4;
    public static final int MAX_RETAINED = 128;

    private SnapshotReply() {
    }

    /** Sends cards and retained keys as the reply to the refresh request with this token. */
    public static void publishCards(Context context, String token, List<LiveWindowPayload> cards,
                                    Set<String> retained, boolean complete) {
        List<LiveWindowPayload> sent = cards.size() > PAGE_SIZE * MAX_PAGES ? cards.subList(0, PAGE_SIZE * MAX_PAGES) : cards;
        ArrayList<String> keys = new ArrayList<>();
        for (String key : retained) {
            if (keys.size() == MAX_RETAINED) {
                break;
            }
            keys.add(key);
        }
        boolean whole = complete && sent.size() == cards.size() && keys.size() == retained.size();
        int pages = Math.max(1, (sent.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        for (int page = 0; page < pages; page++) {
            ArrayList<Intent> items = new ArrayList<>();
            for (LiveWindowPayload card : sent.subList(page * PAGE_SIZE, Math.min(sent.size(), (page + 1) * PAGE_SIZE))) {
                items.add(WatchLinkUtils2.buildLiveEventIntent(card));
            }
            Intent intent = new Intent(ACTION).setPackage(HEALTH).addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                    .putExtra("token", token).putExtra("page", page).putExtra("pages", pages)
                    .putParcelableArrayListExtra(IntentExtras.ITEMS, items)
                    .putStringArrayListExtra("retained", keys).putExtra("complete", whole)
                    .putExtra("at", System.currentTimeMillis()).putExtra("elapsed", SystemClock.elapsedRealtime());
            TimeWindows.send(context, intent);
        }
    }

}
