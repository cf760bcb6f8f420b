/*
 * Lets a BooleanState serve both callback interfaces while tying it to an owning hd1. Most calls
 * forward straight to the delegate. resolve and createResult also clear the owner's slot through
 * the static updater hd1.h. resolve always clears the slot, then resumes the delegate with a
 * dispatcher built around a wrapper of the owner and this. createResult clears the slot only when
 * the delegate returns a non-null result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;

public final class ChannelDelegate implements RemoteCallbackHandler, IndexedCallback {
    public final hd1 owner;
    public final BooleanState delegate;

    public ChannelDelegate(hd1 owner, BooleanState delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onIndexed(SegmentBase segment, int index) {
        this.delegate.onIndexed(segment, index);
    }

    @Override
    public final hx getContext() {
        return this.delegate.context;
    }

    @Override
    public final void deliver(Object obj) {
        this.delegate.deliver(obj);
    }

    @Override
    public final void resolve(Object obj, TripleFunction onCancellation) {
        Unit unit = (Unit) obj;
        AtomicReferenceFieldUpdater ownerUpdater = hd1.h;
        hd1 mutex = this.owner;
        // The slot is emptied before tryResume runs, so any code the resumption triggers already
        // sees it cleared.
        ownerUpdater.set(mutex, null);
        LambdaWrapper wrapper = new LambdaWrapper(mutex, this, (byte) 0);
        BooleanState booleanState = this.delegate;
        booleanState.tryResume(unit, booleanState.token, new LambdaDispatcher(wrapper, (byte) 0));
    }

    @Override
    public final SegmentFilter createResult(Object obj, TripleFunction onCancellation) {
        Unit unit = (Unit) obj;
        hd1 mutex = this.owner;
        LambdaDispatcher dispatcher = new LambdaDispatcher(mutex, this, (byte) 5);
        SegmentFilter result = this.delegate.createResult(unit, dispatcher);
        // When the delegate returns null, the owner's slot is left untouched.
        if (result != null) {
            hd1.h.set(mutex, null);
        }
        return result;
    }

    @Override
    public final boolean shouldRetry(Throwable cause) {
        return this.delegate.shouldRetry(cause);
    }

    @Override
    public final void release(Object obj) {
        this.delegate.release(obj);
    }
}
