/*
 * Validates and freezes a workout's sample series and laps when it is built. The constructor
 * checks every series name against a fixed allow-list, copies the samples into an unmodifiable
 * list, checks their timestamp order, drops empty series, sorts the rest by name through a
 * TreeMap, and caps the totals before storing read-only copies. A separate static helper splits
 * semicolon-separated key=value text into a map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class WorkoutDetail extends GeneralUtils {
   public final Map series;
   public final List laps;
   public static final Set ALLOWED_SERIES;

   public WorkoutDetail(Map seriesByName, List lapList) {
      TreeMap sortedSeries = new TreeMap();
      int sampleCount = 0;

      for (Map.Entry entry : (Set<Map.Entry>)seriesByName.entrySet()) {
         if (!ALLOWED_SERIES.contains(entry.getKey())) {
            ErrorReporter.fail("WORKOUT_SERIES_INVALID");
            throw null;
         }

         Collection values = (Collection)entry.getValue();
         ArrayList copy = new ArrayList(values.size());
         for (Object value : values) {
            // Null elements are rejected by requireNonNull, so the stored lists never hold null.
            Objects.requireNonNull(value);
            copy.add(value);
         }

         List samples = Collections.unmodifiableList(copy);
         // The total spans all series, so the 120000 cap below applies to the whole workout rather
         // than to each series.
         sampleCount += samples.size();
         // samples must have strictly increasing positive timestamps
         long previous = 0L;

         for (WorkoutSample sample : (List<WorkoutSample>)samples) {
            long timestamp = sample.timestamp;
            // Because previous starts at 0, the first timestamp must be at least 1; for example 5,
            // 9, 9 fails at the second 9.
            if (timestamp <= previous) {
               ErrorReporter.fail("WORKOUT_SAMPLE_ORDER");
               throw null;
            }
            previous = timestamp;
         }

         // Series with no samples are left out, so they never appear as keys.
         if (!samples.isEmpty()) {
            sortedSeries.put((String)entry.getKey(), samples);
         }
      }

      // Checked only after every series has passed its name and order checks; exactly 120000
      // samples or exactly 1000 laps still pass.
      if (sampleCount > 120000 || lapList.size() > 1000) {
         ErrorReporter.fail("WORKOUT_DETAIL_LIMIT");
         throw null;
      }

      Map series = Collections.unmodifiableMap(sortedSeries);
      ArrayList lapCopy = new ArrayList(lapList.size());
      for (Object lap : lapList) {
         Objects.requireNonNull(lap);
         lapCopy.add(lap);
      }

      List laps = Collections.unmodifiableList(lapCopy);
      this.series = series;
      this.laps = laps;
   }

   public static HashMap parseQuery(String query) {
      HashMap result = new HashMap();
      // Pieces with no '=' or starting with it are skipped, a later duplicate key overwrites an
      // earlier one, and only the first '=' splits, so "a=b=c" maps a to "b=c" and "a=" maps a to
      // an empty string.
      String[] parts = query.split(";");
      int count = parts.length;

      for(int index = 0; index < count; ++index) {
         String part = parts[index];
         int separator = part.indexOf(61);
         if (separator > 0) {
            String key = part.substring(0, separator);
            int valueStart = separator + 1;
            result.put(key, part.substring(valueStart));
         }
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof WorkoutDetail) {
         WorkoutDetail that = (WorkoutDetail)other;
         return Objects.equals(this.series, that.series) && Objects.equals(this.laps, that.laps);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = Objects.hashCode(this.series) * 31;
      return Objects.hashCode(this.laps) + hash;
   }

   @Override
   public final String toString() {
      // Shows only the number of series and laps, never their contents.
      return "WorkoutDetail(series=" + this.series.size() + ",laps=" + this.laps.size() + ')';
   }

   static {
      // Builds the allow-list of series names the constructor checks against, testing each name
      // for duplicates as it is added.
      Object[] names = {"heartRate", "frequency", "elevation", "pace", "recoveryHeartRate", "speed"};
      HashSet set = new HashSet(6);
      Set allowed = null;
      int index = 0;
      while (true) {
         if (index < 6) {
            Object name = names[index];
            Objects.requireNonNull(name);
            if (set.add(name)) {
               index++;
               continue;
            }
            ErrorReporter.fail(HashUtil.withPrefix(name, "duplicate element: "));
            break;
         }
         allowed = Collections.unmodifiableSet(set);
         break;
      }
      ALLOWED_SERIES = allowed;
   }
}
