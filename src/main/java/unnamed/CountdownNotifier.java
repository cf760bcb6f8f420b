/*
 * Reads countdown and status text from string inputs and turns pending ReviveEntry objects into
 * ReviveAlert notifications. parseCountdownSeconds, isRevived and classifyStatus are stateless
 * text helpers. consumeNotification takes an entry out of pendingRequests and fires it once, near
 * its target time. buildNotification keeps a capped per-source/action cache that drops
 * near-duplicate alerts. counter gives scheduled events their sequence numbers.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CountdownNotifier {
    /**
     * Matches one to three digits followed by a seconds unit, with no digit before them and no
     * letter or digit after the unit, so "30s" matches but "30sx" does not.
     */
    public static final Pattern SECONDS_PATTERN = Pattern.compile("(?<!\\d)(\\d{1,3})\\s*(?:秒|s|S|sec)(?![A-Za-z0-9])");
    public static final Pattern COLON_PATTERN = Pattern.compile("(?<!\\d)(\\d{1,2}):(\\d{2})(?!\\d)");
    public static final Pattern MINUTES_SECONDS_PATTERN = Pattern.compile("(?<!\\d)(\\d{1,2})\\s*分(?:钟)?\\s*(\\d{1,2})\\s*秒");

    /**
     * Keyed by owner key; consumeNotification removes entries from it.
     */
    public final LinkedHashMap<String, ReviveEntry> pendingRequests = new LinkedHashMap<>();
    /**
     * Insertion-ordered, so the first key is the oldest inserted one; eviction relies on this.
     */
    public final LinkedHashMap<String, ReviveMark> lastSeenRequests = new LinkedHashMap<>();
    public long counter;

    public final synchronized void clearCache() {
        pendingRequests.clear();
        lastSeenRequests.clear();
    }

    public final synchronized ReviveAlert consumeNotification(String ownerKey, long now, int delayMs) {
        // The entry is removed before any check, so it is used up even when null is returned.
        ReviveEntry entry = pendingRequests.remove(ownerKey);
        if (entry == null || entry.alerted || entry.deadline <= 0) return null;
        // Only a delay that clamps to zero can fire; for a target of 10000, now must be between
        // 7500 and 12000.
        int clampedDelay = Math.max(0, Math.min(300, delayMs));
        if (clampedDelay != 0 || now < entry.deadline - 2500 || now > entry.deadline + 2000) return null;
        entry.alerted = true;
        return buildNotification(entry, 0, true);
    }

    public final TripleKey createSequencedEvent(ReviveEntry entry, long notBefore, int leadSeconds) {
        // A fired entry keeps its sequence and gets no time, and counter is not advanced.
        if (entry.alerted) {
            return new TripleKey(null, null, entry.sequence);
        }
        // For example, a target of 60000 with 10 lead seconds gives 50000, and a notBefore of
        // 55000 raises that to 55000.
        long target = entry.deadline - (leadSeconds * 1000L);
        entry.sequence = ++counter;
        return new TripleKey(null, Math.max(notBefore, target), entry.sequence);
    }

    public final ReviveAlert buildNotification(ReviveEntry entry, int secondsLeft, boolean important) {
        String cacheKey = entry.packageName + "/" + entry.status;
        ReviveMark lastSeen = lastSeenRequests.get(cacheKey);
        if (lastSeen != null) {
            // A different message for the same source and action within 2.5 s of the cached time
            // is dropped, and the cache is left unchanged.
            if (!lastSeen.messageId.equals(entry.key) && Math.abs(lastSeen.time - entry.deadline) <= 2500L) return null;
        }
        lastSeenRequests.put(cacheKey, new ReviveMark(entry.key, entry.deadline));
        // Caps the cache at 64 keys by evicting the oldest insertion.
        if (lastSeenRequests.size() > 64) {
            String oldKey = lastSeenRequests.keySet().iterator().next();
            lastSeenRequests.remove(oldKey);
        }
        String title;
        String body;
        String notificationTitle;
        String notificationBody;
        // Important alerts, or alerts with no time left, use the finished wording instead of a
        // countdown.
        if (important || secondsLeft <= 0) {
            String status = "起飞".equals(entry.status) ? "准备起飞" : "已复活 准备进场";
            title = "已".concat(entry.status);
            body = status;
            notificationTitle = title;
            notificationBody = "准备进场";
        } else {
            title = TextFormat.compose(secondsLeft, "即将".concat(entry.status), "");
            body = "还有" + secondsLeft + "秒" + entry.status;
            notificationTitle = "即将".concat(entry.status);
            notificationBody = secondsLeft + "秒";
        }
        return new ReviveAlert(entry.key, entry.packageName, entry.event, title, body, notificationTitle, notificationBody, Math.max(0, secondsLeft), important);
    }

    public static boolean isRevived(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) continue;
            String text = value.trim().toLowerCase(Locale.ROOT);
            if (text.contains("已复活") || text.contains("复活完成") || text.contains("立刻复活") || text.contains("准备起飞") || text.contains("已起飞") || text.contains("立即进场") || text.contains("revived")) return true;
        }
        return false;
    }

    public static int parseCountdownSeconds(String... values) {
       for (String value : values) {
            if (value == null || value.isEmpty()) continue;
            // The minutes-seconds form is tried first, and once it matches, the other forms are
            // skipped for that value; "2分75秒" is rejected and the next value is tried.
            Matcher minutes = MINUTES_SECONDS_PATTERN.matcher(value);
            if (minutes.find()) {
                int seconds = Integer.parseInt(minutes.group(2));
                int total = Integer.parseInt(minutes.group(1)) * 60 + seconds;
                // For example, "1分30秒" gives 90.
                if (seconds < 60 && total <= 600) return total;
                continue;
            }
            Matcher seconds = SECONDS_PATTERN.matcher(value);
            if (seconds.find()) {
                try {
                    int total = Integer.parseInt(seconds.group(1));
                    if (total >= 0 && total <= 600) return total;
                } catch (NumberFormatException ignored) {}
            }
            Matcher colon = COLON_PATTERN.matcher(value);
            if (colon.find()) {
                try {
                    int minutesValue = Integer.parseInt(colon.group(1));
                    int secondsValue = Integer.parseInt(colon.group(2));
                    // Up to 10 minutes is accepted, so "10:59" returns 659 and "11:00" is
                    // rejected.
                    if (secondsValue < 60 && minutesValue <= 10) return minutesValue * 60 + secondsValue;
                } catch (NumberFormatException ignored) {}
            }
        }
        return -1;
    }

    public static String classifyStatus(String... values) {
        for (String value : values) {
            if (value == null) continue;
            // Within one value, the 复活 check runs before the 起飞 keywords, and 复活 is also the
            // fallback result.
            if (value.contains("复活")) return "复活";
            if (value.contains("起飞") || value.contains("跳伞") || value.contains("航线")) return "起飞";
        }
        return "复活";
    }
}
