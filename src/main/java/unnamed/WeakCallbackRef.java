/*
 * One countdown ring's reminder: its TimerRingKey held strongly, the hook owner (the clock's timer
 * service) only through a WeakReference so it can be garbage collected, and the delivery flags
 * that TimerClockReceiver sets from the health app's replies. disposed is volatile, so a write to it
 * is seen by other threads.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackRef {
   /** Set once a DAILY_STATUS reply reports the reminder sent or received on the watch. */
   public boolean delivered;

   public boolean finished;

   public volatile boolean disposed;

   public final TimerRingKey key;

   public final WeakReference owner;

   public WeakCallbackRef(TimerRingKey key, Object owner) {
      this.key = key;
      this.owner = new WeakReference<>(owner);
   }
}
