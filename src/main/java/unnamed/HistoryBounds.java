/*
 * Holds a 64-character lowercase hex digest and a map from supported type numbers to latest
 * timestamps in epoch millis, both checked and frozen by the constructor. getHistoryWindows turns
 * those timestamps into day or week windows stepping backward for the types picked by a bit mask.
 * It drops windows the caller's predicate rejects and returns the 24 that end latest.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Immutable per-type timestamps (epoch millis) of the latest acquired data, keyed by a 64-character hex digest.
 */
public final class HistoryBounds extends RecordBase {

	/**
	 * Type numbers allowed as map keys, in the order getHistoryWindows visits them.
	 */
	public static final List<Integer> SUPPORTED_TYPES;
	public final String digest;
	public final Map<Integer, Long> timestamps;

	static {
		final Object[] types = {5, 1, 2, 3, 4, 8, 11, 9, 10, 16};
		final ArrayList list = new ArrayList<>(10);
		Object type;
		// Filled through HashUtil.addAndAdvance, whose return value becomes the next
		// index.
		for (int i = 0; i < 10; i = HashUtil.addAndAdvance(type, list, type, i, 1)) {
			type = types[i];
		}
		SUPPORTED_TYPES = Collections.unmodifiableList(list);
	}

	public HistoryBounds(final String digest, final HashMap<Integer, Long> timestamps) {
		// Rejects a null or non-matching digest, any key outside SUPPORTED_TYPES, and any value
		// the LambdaPredicate built with 29 matches.
		if (digest == null || !digest.matches("[0-9a-f]{64}") || !SUPPORTED_TYPES.containsAll(timestamps.keySet())
				|| timestamps.values().stream().anyMatch(new LambdaPredicate((byte) 29))) {
			Failures.fail("INVALID_HISTORY_BOUNDS");
			throw null;
		}

		// Copies into a new map so later changes to the caller's map don't show here; null keys or
		// values are rejected.
		final HashMap<Integer, Long> copy = new HashMap<>(timestamps.size());
		for (final Map.Entry<Integer, Long> entry : timestamps.entrySet()) {
			final Integer key = entry.getKey();
			Objects.requireNonNull(key);
			final Long value = entry.getValue();
			Objects.requireNonNull(value);
			copy.put(key, value);
		}
		final Map<Integer, Long> unmodifiable = Collections.unmodifiableMap(copy);
		this.digest = digest;
		this.timestamps = unmodifiable;
	}

	@Override
	public boolean equals(final Object o) {
		if (o instanceof HistoryBounds) {
			final HistoryBounds other = (HistoryBounds) o;
			if (Objects.equals(digest, other.digest) && Objects.equals(timestamps, other.timestamps)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int i = Objects.hashCode(digest) * 31;
		return Objects.hashCode(timestamps) + i;
	}

	public List<TimeWindow> getHistoryWindows(
			final int typeMask, final long nowMillis, final ZoneId zoneId, final Predicate<TimeWindow> exclude) {

		final List<TimeWindow> windows;
		final LocalDate today;

		today = Instant.ofEpochMilli(nowMillis).atZone(zoneId).toLocalDate();
		windows = new ArrayList<>();
		for (final var type : SUPPORTED_TYPES) {
			int n = 0;
			final long latest = timestamps.getOrDefault(type, 0L);
			final var mask = 1 << type;
			// Bit 1 << type of typeMask selects a type; a missing or 0 timestamp, or one not
			// before nowMillis, skips it.
			if ((typeMask & mask) == 0 || latest == 0 || latest >= nowMillis) {
				continue;
			}
			final var latestDate = Instant.ofEpochMilli(latest).atZone(zoneId).toLocalDate();
			// These types are fetched in week-long steps, the rest day by day.
			final boolean weekly = type == 11 || type == 9 || type == 10 || type == 16;
			LocalDate since;
			// Stepping starts 365 days back for type 11, 90 for the other weekly types and 7
			// otherwise, and at most 24 kept windows per type. E.g. a daily type whose latest data
			// is 10 days old gets windows ending 7, 8 and 9 days back, the last starting on that
			// latest day.
			for (var until = today.minusDays(type == 11 ? 365 : weekly ? 90 : 7);
					until.isAfter(latestDate) && n < 24; until = since) {
				since = until.minusDays(1L);
				if (weekly) {
					// A weekly window reaches back to a Monday: if until is a Wednesday it starts
					// two days earlier, and if until is a Monday a full week earlier.
					since = since.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
				}
				// Clamped so that no window starts before the day of the latest data.
				if (since.isBefore(latestDate)) {
					since = latestDate;
				}
				final TimeWindow window;
				if (type == 5) {
					window = new TimeWindow(
							mask | 0x40,
							WatchLinkUtils.sleepDayStartMillis(since, zoneId),
							WatchLinkUtils.sleepDayStartMillis(until, zoneId),
							"history:" + (mask | 0x40) + ":" + since + ":" + until);
				} else {
					window = new TimeWindow(
							mask,
							since.atStartOfDay(zoneId).toInstant().toEpochMilli(),
							until.atStartOfDay(zoneId).toInstant().toEpochMilli(),
							"history:" + mask + ":" + since + ":" + until);
				}
				if (!exclude.test(window)) {
					windows.add(window);
					n++;
				}
			}
		}
		// Latest end first, with ties ordered by typeMask ascending; only the first 24 across all
		// types are kept.
		windows.sort(Comparator.comparingLong((TimeWindow window) -> window.endMs).reversed()
				.thenComparingInt(window -> window.kind)
		);

		final Collection<TimeWindow> top = windows.subList(0, Math.min(24, windows.size()));
		final ArrayList<TimeWindow> result = new ArrayList<>(top.size());
		for (final TimeWindow window : top) {
			Objects.requireNonNull(window);
			result.add(window);
		}
		return Collections.unmodifiableList(result);
	}

	@Override
	public String toString() {
		final Object[] values = new Object[2];
		int i = 0;
		values[0] = digest;
		values[1] = timestamps;
		final String[] names;
		if ("a;b".length() == 0) {
			names = new String[0];
		} else {
			// The labels give output such as HistoryBounds[a=<digest>, b=<timestamps>].
			names = "a;b".split(";");
		}
		final StringBuilder builder = new StringBuilder(HistoryBounds.class.getSimpleName());
		builder.append("[");
		for (; i < names.length; i++) {
			builder.append(names[i]);
			builder.append("=");
			builder.append(values[i]);
			if (i != names.length - 1) {
				builder.append(", ");
			}
		}
		return builder.append("]").toString();
	}
}
