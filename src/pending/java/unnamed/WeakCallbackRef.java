/*
 * Holds a listener strongly but its target only through a WeakReference, so the target can be
 * garbage collected. disposed is volatile, so a write to it is seen by other threads.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackRef {
   public boolean attached;

   public boolean dispatched;

   public volatile boolean disposed;

   public final TimerRingKey listener;

   public final WeakReference ref;

   public WeakCallbackRef(TimerRingKey listener, Object target) {
      this.listener = listener;
      this.ref = new WeakReference<>(target);
   }
}
