/*
 * Holds the identity and status flags of one scheduled transfer. When it is enabled with a
 * non-empty host, it creates two DeviceCommandParser workers for that host and priority, differing
 * only in their boolean flag. Otherwise both workers are null.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTransfer {
   public boolean isReleased;
   public boolean isRunning;
   public boolean isCompleted;
   public String lastError;
   public boolean isCancelled;
   public boolean hasPendingUpdate;
   public ScheduledFuture timeoutFuture;
   public final String key;
   public final int priority;
   public final String name;
   public final String host;
   public final boolean hasTarget;
   public final DeviceCommandParser primaryWorker;
   public final DeviceCommandParser secondaryWorker;

   public ScheduledTransfer(String key, int priority, String name, String host, boolean enabled) {
      this.key = key;
      this.priority = priority;
      this.name = name;
      this.host = host;
      boolean hasTarget;
      // A null or empty host turns off the target even when enabled is true, so users of the
      // workers must check hasTarget or null first.
      if (enabled && host != null && !host.isEmpty()) {
         hasTarget = true;
      } else {
         hasTarget = false;
      }

      this.hasTarget = hasTarget;
      DeviceCommandParser worker;
      if (hasTarget) {
         worker = new DeviceCommandParser(priority, host, false);
      } else {
         worker = null;
      }

      this.primaryWorker = worker;
      if (hasTarget) {
         worker = new DeviceCommandParser(priority, host, true);
      } else {
         worker = null;
      }

      this.secondaryWorker = worker;
   }
}
