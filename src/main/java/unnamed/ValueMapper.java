/*
 * Applies one of two mappings chosen by kind. Kind 0 turns a day-to-collection map entry into a
 * DatedRecord; any other kind reads a preference through PrefsReader.
 */
package unnamed;

import android.os.RemoteException;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public final class ValueMapper implements Function {
  public final byte kind;
  public final Object context;

  public ValueMapper(Object context, byte kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final Object apply(Object arg) {
    switch (kind) {
      case 0: {
        ZoneId zone = (ZoneId) context;
        Map.Entry entry = (Map.Entry) arg;
        long start = ((LocalDate) entry.getKey()).atStartOfDay(zone).toInstant().toEpochMilli();
        long end = ((LocalDate) entry.getKey()).plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli();
        // The time is the midpoint between the day's start and the next day's start in the zone,
        // so a 23-hour day gives start plus 11.5 hours.
        return new DatedRecord(
            (LocalDate) entry.getKey(),
            (end - start) / 2L + start,
            ActivityRenderer.summarize((Collection) entry.getValue())
        );
      }
      default: {
        IHealthSyncService holder = (IHealthSyncService) context;
        String token = (String) arg;
        try {
          return PrefsReader.read(holder, token);
        } catch (RemoteException e) {
          // Wrapped because Function.apply cannot declare the checked RemoteException.
          throw new InitException(e);
        }
      }
    }
  }
}
