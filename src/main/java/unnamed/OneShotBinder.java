/*
 * Binder that accepts a single string from one expected caller and delivers it once to a consumer
 * on the handler's thread; the completed flag refuses everything after the first acceptance.
 */
package unnamed;

import android.os.Binder;
import android.os.Handler;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class OneShotBinder extends Binder {
    public final int uid;
    public final AtomicBoolean completed;
    public final Handler handler;
    public final Consumer consumer;

    public OneShotBinder(int uid, AtomicBoolean completed, Handler handler, Consumer consumer) {
        super();
        this.uid = uid;
        this.completed = completed;
        this.handler = handler;
        this.consumer = consumer;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Only code 1 from the expected uid with at most 64 KiB of data is handled.
        if (code != 1 || Binder.getCallingUid() != this.uid || data.dataSize() > 65536) {
            return false;
        }
        AtomicBoolean atomicBoolean = this.completed;
        if (atomicBoolean.get()) {
            return false;
        }
        String readString = data.readString();
        // Throws if bytes remain after the string.
        data.enforceNoDataAvail();
        // Only the first of concurrent callers posts; a losing caller still returns true.
        if (atomicBoolean.compareAndSet(false, true)) {
            DispatchTask task = new DispatchTask(this.consumer, readString, (byte) 28);
            this.handler.post(task);
        }
        return true;
    }
}
