/*
 * Binder endpoint handed to one caller that lets it either cancel the connection or start exactly
 * one task. Every transaction must come from ownerUid, while expired is false and before
 * deadlineMillis on the elapsed-realtime clock, and its parcel must begin with the matching token
 * string. The AtomicBoolean connected is shared with the task and its wrapper, so only one task
 * can run at a time.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectionBinder extends Binder {
  public final AtomicBoolean connected;
  public final ItemCountSupplier requestFactory;
  public final ScheduledFuture timeoutFuture;
  public final DispatchTask cancelAction;
  public final AtomicBoolean expired;
  public final ScheduledThreadPoolExecutor executor;
  public final BinderDeathRecipient deathRecipient;
  public final IBinder remoteBinder;
  public final MinuteReadbackTask listenerRegistry;
  public final long deadlineMillis;
  public final String token;
  public final int ownerUid;

  public ConnectionBinder(int ownerUid, AtomicBoolean expired, long deadlineMillis, String token, DispatchTask cancelAction, ScheduledFuture timeoutFuture, IBinder remoteBinder, BinderDeathRecipient deathRecipient, AtomicBoolean connected, ScheduledThreadPoolExecutor executor, ItemCountSupplier requestFactory, MinuteReadbackTask listenerRegistry) {
    this.ownerUid = ownerUid;
    this.expired = expired;
    this.deadlineMillis = deadlineMillis;
    this.token = token;
    this.cancelAction = cancelAction;
    this.timeoutFuture = timeoutFuture;
    this.remoteBinder = remoteBinder;
    this.deathRecipient = deathRecipient;
    this.connected = connected;
    this.executor = executor;
    this.requestFactory = requestFactory;
    this.listenerRegistry = listenerRegistry;
  }

  // Code 2 cancels the connection; code 1 starts a single task.
  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
    // Any failed gate returns false, which the caller sees as an unhandled transaction; nothing is
    // written to reply.
    if (Binder.getCallingUid() != ownerUid || expired.get() || SystemClock.elapsedRealtime() > deadlineMillis) {
      return false;
    }
    if (!token.equals(data.readString())) {
      return false;
    }
    if (code == 2) {
      // Cancel stops the pending timeout without interrupting it and drops the death link to the
      // remote binder.
      data.enforceNoDataAvail();
      cancelAction.run();
      timeoutFuture.cancel(false);
      remoteBinder.unlinkToDeath(deathRecipient, 0);
      return true;
    } else if (code != 1 || connected.get()) {
      return false;
    } else {
      // After the token, the parcel must hold, in order, an int, two longs, a string and a strong
      // binder, with nothing left over.
      int taskToken = data.readInt();
      long taskDeadline = data.readLong();
      long taskRetryInterval = data.readLong();
      String taskName = data.readString();
      IBinder taskCallback = data.readStrongBinder();
      data.enforceNoDataAvail();
      // compareAndSet comes last so a rejected request never claims the slot; names of up to 64
      // characters are accepted.
      if (taskCallback == null || taskName == null || taskName.length() > 64 || !connected.compareAndSet(false, true)) {
        return false;
      }
      final SyncTransactTask task = new SyncTransactTask(expired, requestFactory, taskToken, this.listenerRegistry, taskDeadline, taskRetryInterval, connected, taskName, taskCallback, token);
      SourceFailureReply errorReporter = new SourceFailureReply(taskCallback, token, (byte) 1);
      try {
        executor.execute(new DeferredActionRunnable(task, connected, errorReporter, (byte) 23));
        return true;
      } catch (Throwable th) {
        connected.set(false);
        errorReporter.accept(th);
        return true;
      }
    }
  }
}
