/*
 * Per-timer callback that turns each WorkoutTimer into a LiveWindowPayload card and records when
 * that card is next due for a refresh. An entry already in the throttle's map is copied unchanged
 * into nextEntries while refresh is not forced, the timer is equal and its refreshAt has not
 * passed. Otherwise a new payload with title, status text, end text and progress is appended to
 * payloads, and a new entry with a fresh refreshAt is stored. now drives the remaining time and
 * refresh times, while wallClock with zone drives the end-time text.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public final class TimerCardBuilder implements Consumer {
    public final RepeatThrottle throttle;
    public final boolean forceRefresh;
    public final long now;
    public final LinkedHashMap nextEntries;
    public final ArrayList payloads;
    public final long wallClock;
    public final ZoneId zone;

    public TimerCardBuilder(RepeatThrottle repeatThrottle, boolean forceRefresh, long now, LinkedHashMap nextEntries, ArrayList payloads, long wallClock, ZoneId zoneId) {
        this.throttle = repeatThrottle;
        this.forceRefresh = forceRefresh;
        this.now = now;
        this.nextEntries = nextEntries;
        this.payloads = payloads;
        this.wallClock = wallClock;
        this.zone = zoneId;
    }

    @Override
    public final void accept(Object obj) {
        int comparison;
        long step;
        WorkoutTimer workoutTimer = (WorkoutTimer) obj;
        LinkedHashMap entries = this.throttle.entries;
        // Cards are keyed by duration and start time, so two timers that share both map to one
        // card.
        String key = "clock-timer:" + workoutTimer.durationMillis + ":" + workoutTimer.startMillis;
        TimerState state = workoutTimer.state;
        DeviceKeyedValue cached = (DeviceKeyedValue) entries.get(key);
        boolean force = this.forceRefresh;
        long now = this.now;
        Map map = this.nextEntries;
        // Reuse the previous card while it is unchanged and not yet due for a refresh.
        if (!force && cached != null && cached.timer.equals(workoutTimer) && now < cached.id) {
            map.put(key, cached);
            return;
        }
        // updated is 1 when this key already had an entry and 0 for a card's first appearance.
        int updated = cached == null ? 0 : 1;
        long remaining = workoutTimer.remainingAt(now);
        long total = workoutTimer.limitMillis;
        // Rounds up to whole seconds: 1001 ms counts as 2 s and 0 ms as 0.
        long remainingSeconds = (remaining + 999) / 1000;
        String endText = "";
        String statusText = "倒计时";
        if (state != TimerState.PAUSED) {
            long wallClock = this.wallClock;
            ZonedDateTime nowTime = Instant.ofEpochMilli(wallClock).atZone(this.zone);
            ZonedDateTime endTime = Instant.ofEpochMilli(remaining + wallClock).atZone(this.zone);
            // Compares calendar days in the zone: an end on the next day gets a fixed prefix, a
            // later day a MM-dd prefix, and the same day none.
            long dayDiff = endTime.toLocalDate().toEpochDay() - nowTime.toLocalDate().toEpochDay();
            if (dayDiff != 0) {
                endText = dayDiff == 1 ? "明日 " : endTime.format(DateTimeFormatter.ofPattern("MM-dd "));
            }
            StringBuilder builder = new StringBuilder().append(endText);
            // Under one minute left, the end time includes seconds; exactly one minute or more
            // uses HH:mm.
            if (remaining < 60000) {
                comparison = -1;
            } else {
                comparison = remaining == 60000 ? 0 : 1;
            }
            String endClock = builder.append(endTime.format(DateTimeFormatter.ofPattern(comparison < 0 ? "HH:mm:ss" : "HH:mm"))).toString();
            String endLabel = endClock.concat(" 结束");
            if (comparison < 0) {
                statusText = "即将结束 · 预计 ".concat(endClock);
                endText = endLabel;
            } else {
                // Minutes are rounded up, so 61 remaining seconds shows as 2.
                statusText = HashUtil.builderOf("预计 ", endLabel, " · 剩 ").append((remainingSeconds + 59) / 60).append(" 分钟").toString();
                endText = endLabel;
            }
        } else {
            // A paused timer has no end time, and its status shows the time left as mm:ss; 125 s
            // gives 02:05, and minutes are not wrapped at 60, so 3700 s gives 61:40.
            statusText = "\u5df2\u6682\u505c \u00b7 \u5269\u4f59 ".concat(String.format(Locale.ROOT, "%02d:%02d", Long.valueOf(remainingSeconds / 60), Long.valueOf(remainingSeconds % 60)));
            endText = "\u5df2\u6682\u505c";
        }
        int progress = 0;
        if (total > 0) {
            // Progress is the elapsed share in percent, held to 0..99 so it never reaches 100; a
            // total of 60000 ms with 15000 ms left gives 75.
            progress = (int) Math.max(0.0d, Math.min(99.0d, (((double) (total - remaining)) * 100.0d) / ((double) total)));
        }
        String cardKey = "clock-timer:" + workoutTimer.durationMillis + ":" + workoutTimer.startMillis;
        StringBuilder sb = new StringBuilder("倒计时 · ");
        // The title lists the hours, minutes and seconds of the total and skips zero parts, but
        // keeps seconds when nothing else is present: 3661 s gives all three parts and 3600 s only
        // the hours.
        long totalSeconds = (total + 999) / 1000;
        ArrayList parts = new ArrayList(3);
        if (totalSeconds >= 3600) {
            parts.add((totalSeconds / 3600) + " 小时");
        }
        long minutes = (totalSeconds / 60) % 60;
        if (minutes > 0) {
            parts.add(minutes + " 分钟");
        }
        long seconds = totalSeconds % 60;
        if (seconds > 0 || parts.isEmpty()) {
            parts.add(seconds + " 秒");
        }
        String title = sb.append(String.join(" ", parts)).toString();
        this.payloads.add(new LiveWindowPayload("CLOCK_TIMER", cardKey, "com.coloros.alarmclock", title, statusText, "倒计时", endText, "PICK_UP", progress, updated));
        long remainingNow = workoutTimer.remainingAt(now);
        // Timers that are not running are revisited after 15 minutes.
        long refreshAt = now + 900000;
        // Running timers refresh more often as they approach the end.
        if (state == TimerState.RUNNING) {
            // A running timer refreshes every 60 s while at least 2 minutes remain and every 30 s
            // from 30 s left, never later than its end; under 30 s the refresh falls exactly on
            // the end.
            if (remainingNow >= 30000) {
                step = remainingNow >= 120000 ? 60000 : 30000;
                refreshAt = now + Math.min(remainingNow, step);
            } else {
                refreshAt = now + remainingNow;
            }
        }
        map.put(key, new DeviceKeyedValue(workoutTimer, refreshAt));
    }
}
