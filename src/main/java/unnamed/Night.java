/*
 * One night of sleep as the watch reports it: the run of sleep-stage records (HealthRecord kind 5,
 * the stage in primary, 6 being time out of sleep) that follow each other without a gap, from the
 * first stage's start to the last stage's end. A night belongs to the sleep day named after the
 * morning it ends on (WatchLinkUtils: a sleep day starts at 20:00 of the evening before), in the
 * zone of its stages.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Night {
    public final long startTime;
    public final long endTime;
    /** The stages in time order; never empty. */
    public final List<HealthRecord> stages;

    public Night(List<HealthRecord> stages) {
        this.stages = Collections.unmodifiableList(stages);
        this.startTime = stages.get(0).startTime;
        this.endTime = stages.get(stages.size() - 1).endTime;
    }

    /** The yyyyMMdd key of the sleep day: an end at or after 20:00 belongs to the next day. */
    public final int toDateKey() {
        HealthRecord last = stages.get(stages.size() - 1);
        LocalDateTime end = LocalDateTime.ofInstant(Instant.ofEpochMilli(endTime), ZoneId.of(last.zoneId));
        LocalDate day = end.getHour() >= WatchLinkUtils.SLEEP_DAY_START_HOUR ? end.toLocalDate().plusDays(1L) : end.toLocalDate();
        return day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
    }

    /** Whole minutes spent in stages other than 6 (out of sleep). */
    public final long totalSleepMinutes() {
        long millis = 0L;
        for (HealthRecord stage : stages) {
            if (stage.primary != 6L) {
                millis += stage.endTime - stage.startTime;
            }
        }
        return millis / 60000L;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Night night && stages.equals(night.stages);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(stages);
    }

    @Override
    public String toString() {
        return "Night(" + startTime + ".." + endTime + ", stages=" + stages.size() + ")";
    }
}
