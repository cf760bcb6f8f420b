/*
 * Extracts a long key from one of many record types, chosen by the kind fixed at construction. The
 * argument must match that kind's type, or the cast throws ClassCastException. An absent Bundle
 * post-time key yields 0.
 */
package unnamed;

import android.os.Bundle;

import java.util.function.ToLongFunction;

public final class LongExtractor implements ToLongFunction
{
  public final byte kind;

  public LongExtractor(byte kind)
  {
    this.kind = kind;
  }

  @Override
  public final long applyAsLong(Object p0){
    return switch (kind) {
        case (byte)0 -> ((Bundle) p0).getLong("data_extra_noty_posttime", 0L);
        case (byte)1 -> ((LongIntPair) p0).longValue;
        case (byte)2 -> ((ScaleRecord) p0).durationMillis;
        case (byte)3 -> ((TrackedPickup) p0).event.timestamp;
        case (byte)4 -> ((StyleKey) p0).second;
        case (byte)5 -> ((Night) p0).endTime;
        case (byte)6 -> ((TemperatureReading) p0).timestamp;
        case (byte)7 -> ((Night) p0).totalSleepMinutes();
        case (byte)8 -> ((HealthRecord) p0).startTime;
        case (byte)9 -> ((Night) p0).startTime;
        case (byte)10 -> ((HealthRecord) p0).endTime;
        case (byte)11 -> ((Long) p0).longValue();
        case (byte)12 -> ((TimeWindow) p0).endMs;
        case (byte)13 -> ((CodeTimestampKey) p0).timestamp;
        case (byte)14 -> ((TimedEntry) p0).expiresAt;
        case (byte)15 -> ((WorkoutTimer) p0).remainingMillis;
        case (byte)16 -> ((WorkoutTimer) p0).durationMillis;
        // Any kind outside 0 to 16 falls here and expects a RangeKey.
        default -> ((RangeKey) p0).start;
    };
  }
}
