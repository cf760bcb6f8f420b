/*
 * Suspending iterator over the receive side of a MessageChannel. hasNext reserves the next
 * receiver index by incrementing RECEIVERS and locates that index's segment and cell. It then
 * calls updateCell: an element found there is buffered in nextValue and true is returned. If none
 * is present yet, the iterator suspends on a reusable continuation that is later resumed with
 * true, with false on a plain close, or with a failure when there is a close cause. next returns
 * the buffered element exactly once, so calls must alternate hasNext, then next.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class MessageChannelIterator
implements IndexedCallback {
    /**
     * The waiter of a suspended hasNext; it is set just before the cell is offered this iterator
     * as waiter, and cleared whenever hasNext resumes it itself.
     */
    public BooleanState continuation;
    public final MessageChannel channel;
    /**
     * Holds NO_RECEIVE_RESULT until hasNext runs, CLOSED after a close is seen, or else the
     * received element waiting for next.
     */
    public Object nextValue = ChannelConstants.NO_RECEIVE_RESULT;

    public MessageChannelIterator(MessageChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void onIndexed(SegmentBase segmentBase, int n) {
        BooleanState booleanState = this.continuation;
        // With no waiter set there is nothing to register, so the call is ignored.
        if (booleanState == null) return;
        // Hands the segment and cell that now hold this iterator to the waiter's
        // registerCancellation.
        booleanState.registerCancellation(segmentBase, n);
    }

    public final Object hasNext(SuspendFrame frame) {
        try {
            Object value = this.nextValue;
            MarkerSymbol noResult = ChannelConstants.NO_RECEIVE_RESULT;
            boolean result = true;
            // A buffered element makes hasNext return true without touching the channel, so
            // calling hasNext twice does not consume two elements.
            if (value == noResult || value == ChannelConstants.CLOSED) {
                AtomicReferenceFieldUpdater segmentUpdater = MessageChannel.RECEIVE_SEGMENT;
                MessageChannel channel = this.channel;
                ReceiveSegment segment = (ReceiveSegment) segmentUpdater.get(channel);
                while (true) {
                    // The close check runs on every pass, so a close seen while retrying ends the
                    // loop.
                    if (channel.isClosedForReceive()) {
                        this.nextValue = ChannelConstants.CLOSED;
                        Throwable cause = channel.getCloseCause();
                        if (cause != null) {
                            int mode = StackTraceRecovery.mode;
                            // A close with a cause makes hasNext throw that cause; a close without
                            // one returns false.
                            throw cause;
                        }
                        result = false;
                        break;
                    }
                    long index = MessageChannel.RECEIVERS.getAndIncrement(channel);
                    long segmentSize = ChannelConstants.SEGMENT_SIZE;
                    // Each index belongs to segment index / SEGMENT_SIZE at cell index %
                    // SEGMENT_SIZE; with a size of 32, index 70 is segment 2, cell 6.
                    long segmentId = index / segmentSize;
                    int cell = (int) (index % segmentSize);
                    ReceiveSegment current;
                    if (segment.id != segmentId) {
                        current = channel.findSegment(segmentId, segment);
                        if (current == null) {
                            // A null from findSegment means that segment cannot be used, so this
                            // index is given up and the loop takes a fresh one.
                            continue;
                        }
                    } else {
                        current = segment;
                    }
                    // First attempt passes no waiter, so it can only take an element that is
                    // already there.
                    Object update = channel.updateCell(current, cell, index, null);
                    MarkerSymbol suspend = ChannelConstants.SUSPEND;
                    if (update != suspend) {
                        MarkerSymbol failed = ChannelConstants.FAILED;
                        if (update == failed) {
                            // A failed cell is skipped; cleanPrev runs only when senders have
                            // already reached this index, and then a new index is taken.
                            if (index < channel.sendersCounter()) {
                                current.cleanPrev();
                            }
                            segment = current;
                            continue;
                        }
                        // No element is available and no waiter was given, so the same cell is
                        // retried below with this iterator as waiter.
                        if (update == ChannelConstants.SUSPEND_NO_WAITER) {
                            // No element is available yet: suspend until one arrives or the channel closes
                            MessageChannel owner = this.channel;
                            // A reusable continuation built on the intercepted continuation of the
                            // calling frame.
                            BooleanState waiter = ContinuationFactory.reusableOf(ContinuationUtil.intercepted(frame));
                            suspendBlock: {
                                try {
                                    // Stored before the retry so that onIndexed can find the
                                    // waiter as soon as the cell keeps this iterator.
                                    this.continuation = waiter;
                                    Object retry = owner.updateCell(current, cell, index, this);
                                    if (retry == suspend) {
                                        // The cell kept this iterator, so hasNext stays suspended
                                        // until the channel resumes the waiter.
                                        onIndexed(current, cell);
                                    } else {
                                        // The retried cell failed, so fresh indices are tried,
                                        // each time passing this iterator as waiter.
                                        if (retry == failed) {
                                            if (index < owner.sendersCounter()) {
                                                current.cleanPrev();
                                            }
                                            ReceiveSegment retrySegment = (ReceiveSegment) MessageChannel.RECEIVE_SEGMENT.get(owner);
                                            while (true) {
                                                if (owner.isClosedForReceive()) {
                                                    // The waiter is cleared before it is resumed, so a
                                                    // later onIndexed call finds no waiter.
                                                    BooleanState pending = this.continuation;
                                                    this.continuation = null;
                                                    this.nextValue = ChannelConstants.CLOSED;
                                                    Throwable cause = channel.getCloseCause();
                                                    if (cause == null) {
                                                        pending.resumeWith(Boolean.FALSE);
                                                        break suspendBlock;
                                                    }
                                                    pending.resumeWith(new FailureResult(cause));
                                                    break suspendBlock;
                                                }
                                                long retryIndex = MessageChannel.RECEIVERS.getAndIncrement(owner);
                                                long retrySize = ChannelConstants.SEGMENT_SIZE;
                                                long retryId = retryIndex / retrySize;
                                                int retryCell = (int) (retryIndex % retrySize);
                                                if (retrySegment.id != retryId) {
                                                    ReceiveSegment found = owner.findSegment(retryId, retrySegment);
                                                    if (found == null) {
                                                        continue;
                                                    }
                                                    retrySegment = found;
                                                }
                                                Object retryUpdate = owner.updateCell(retrySegment, retryCell, retryIndex, this);
                                                if (retryUpdate == ChannelConstants.SUSPEND) {
                                                    onIndexed(retrySegment, retryCell);
                                                    break suspendBlock;
                                                }
                                                if (retryUpdate == ChannelConstants.FAILED) {
                                                    if (retryIndex < owner.sendersCounter()) {
                                                        retrySegment.cleanPrev();
                                                    }
                                                    continue;
                                                }
                                                if (retryUpdate == ChannelConstants.SUSPEND_NO_WAITER) {
                                                    // Once a waiter is passed, SUSPEND_NO_WAITER cannot
                                                    // legitimately come back, so it is treated as an
                                                    // error.
                                                    throw new IllegalStateException("unexpected");
                                                }
                                                retrySegment.cleanPrev();
                                                // An element was found on retry; execution falls
                                                // through to resume the waiter with true.
                                                this.nextValue = retryUpdate;
                                                break;
                                            }
                                        } else {
                                            current.cleanPrev();
                                            this.nextValue = retry;
                                        }
                                        // The element is already buffered, so the waiter is
                                        // cleared and resumed at once with true.
                                        this.continuation = null;
                                        waiter.resume(Boolean.TRUE, null);
                                    }
                                } catch (Throwable e) {
                                    // On any exception the claimed reusable continuation is
                                    // released before the exception is rethrown.
                                    waiter.releaseClaimed();
                                    throw e;
                                }
                            }
                            return waiter.getResult();
                        }
                        // An element was taken directly without suspending; cleanPrev runs before
                        // it is buffered.
                        current.cleanPrev();
                        this.nextValue = update;
                        break;
                    }
                    // Reached only when updateCell returns SUSPEND even though no waiter was
                    // passed.
                    ErrorReporter.illegalState("unreachable");
                    return null;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final Object next() {
        try {
            Object object = this.nextValue;
            if (object != ChannelConstants.NO_RECEIVE_RESULT) {
                // Resets to NO_RECEIVE_RESULT first, so each element is handed out only once, and
                // a closed state has to be seen again by the next hasNext.
                this.nextValue = ChannelConstants.NO_RECEIVE_RESULT;
                if (object != ChannelConstants.CLOSED) {
                    return object;
                }
                MessageChannel channel = this.channel;
                // A recorded close makes next throw the channel's receive exception instead of
                // returning a value.
                Throwable throwable = channel.getReceiveException();
                int mode = StackTraceRecovery.mode;
                throw throwable;
            }
            // next called without a preceding hasNext, or called twice in a row, is reported as an
            // illegal state.
            ErrorReporter.illegalState("`hasNext()` has not been invoked");
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
