/*
 * Hooker that counts intercepted calls on the tracker's counter and posts an ListenerLifecycleTask for the
 * intercepted object to the tracker's host, with the task kind set by the hook kind.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.util.concurrent.atomic.AtomicLong;

public final class MetricsHooker implements XposedInterface.Hooker {
   public final byte kind;
   public final NotificationListenerWatchdog tracker;

   public MetricsHooker(NotificationListenerWatchdog tracker, byte kind) {
      this.kind = kind;
      this.tracker = tracker;
   }

   @Override
   public final Object intercept(XposedInterface.Chain chain) {
      byte kind = this.kind;
      NotificationListenerWatchdog tracker = this.tracker;
      switch (kind) {
      // Kinds 0 and 1 count and post after the original returns (tasks 1 and 3); if the original
      // throws, nothing is counted or posted.
      case 0: {
         Object result = chain.proceed();
         Object thisObject = chain.getThisObject();
         tracker.counter.incrementAndGet();
         tracker.host.post(new ListenerLifecycleTask(tracker, thisObject, (byte) 1));
         return result;
      }
      case 1: {
         Object result = chain.proceed();
         Object thisObject = chain.getThisObject();
         tracker.counter.incrementAndGet();
         tracker.host.post(new ListenerLifecycleTask(tracker, thisObject, (byte) 3));
         return result;
      }
      // Kind 2 counts and posts task 0 before the original call runs.
      case 2: {
         Object thisObject = chain.getThisObject();
         tracker.counter.incrementAndGet();
         tracker.host.post(new ListenerLifecycleTask(tracker, thisObject, (byte) 0));
         return chain.proceed();
      }
      default: {
         HealthPurifier host = tracker.host;
         AtomicLong counter = tracker.counter;
         // The default kind counts and posts task 2 in finally, so this happens even when the
         // original throws, and the exception still propagates.
         try {
            return chain.proceed();
         } finally {
            Object thisObject = chain.getThisObject();
            counter.incrementAndGet();
            host.post(new ListenerLifecycleTask(tracker, thisObject, (byte) 2));
         }
      }
      }
   }
}
