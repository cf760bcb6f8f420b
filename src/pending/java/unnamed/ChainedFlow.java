/*
 * A FlowNode that layers onNext and onError handlers over a parent node, or over the shared
 * default node when no parent exists. Most queries and operations forward to that upstream. The
 * chained flag decides whether new handlers are pushed into the upstream or kept in a fresh
 * wrapper here. cancel propagates upward only when forwardCancel is set. Lifecycle operations such
 * as start, stop, resume, bind and delay are not offered and always throw.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ChainedFlow extends FlowNode {
    public final FlowNode parent;
    public final boolean chained;
    public final boolean forwardCancel;
    public Function1 onNext;
    public Function1 onError;
    public final long threadId;

    public ChainedFlow(FlowNode parent, Function1 onNext, Function1 onError, boolean chained, boolean forwardCancel) {
        FlowLock lock = FlowDefaults.lock;
        Function1 parentOnNext;
        // With no parent, or a parent lacking a handler, the default node's handler is merged
        // instead, so the combined handler is built from a non-null base.
        if (parent == null || (parentOnNext = parent.getOnNextHandler()) == null) {
            parentOnNext = FlowDefaults.defaultNode.defaultOnNext;
        }
        Function1 combinedOnNext = FlowDefaults.combineNext(onNext, parentOnNext, chained);
        Function1 parentOnError;
        if (parent == null || (parentOnError = parent.getOnError()) == null) {
            parentOnError = FlowDefaults.defaultNode.defaultOnError;
        }
        Function1 combinedOnError = FlowDefaults.combineError(onError, parentOnError);
        // The combined handlers go to the superclass. The onNext and onError fields then take the
        // inherited defaultOnNext and defaultOnError values as they stand after construction.
        super(0L, FlowDispatcher.defaultDispatcher, combinedOnNext, combinedOnError);
        this.parent = parent;
        this.chained = chained;
        this.forwardCancel = forwardCancel;
        this.onNext = defaultOnNext;
        this.onError = defaultOnError;
        this.threadId = WatchLinkUtils.currentThreadId();
    }

    @Override
    public final FlowNode chain(Function1 onNext, Function1 onError) {
        Function1 current = this.onNext;
        Function1 mergedOnNext = FlowDefaults.combineNext(onNext, current, true);
        Function1 mergedOnError = FlowDefaults.combineError(onError, this.onError);

        if (!this.chained) {
            FlowNode upstream = this.upstream().chain(null, mergedOnError);
            return new ChainedFlow(upstream, mergedOnNext, mergedOnError, false, true);
        }
        FlowNode upstream2 = this.upstream();
        return upstream2.chain(mergedOnNext, mergedOnError);
    }

    @Override
    public final void emit(FlowFrame command) {
        FlowNode upstream = this.upstream();
        upstream.emit(command);
    }

    @Override
    public final FlowSubscription subscribe(Function1 onNext) {
        boolean oldOnNext = true;

        Function1 current = this.onNext;
        // Always merged in chained mode, whatever this node's chained flag is.
        Function1 resolvedOnNext = FlowDefaults.combineNext(onNext, current, oldOnNext);

        // When not chained, the upstream subscription carries no handler of its own, and events
        // are mapped through resolvedOnNext afterwards.
        if (this.chained == false) {
            FlowNode upstreamForSub = this.upstream();
            FlowSubscription subscription = upstreamForSub.subscribe(null);
            return FlowDefaults.mapSubscription(subscription, resolvedOnNext, true);
        }
        FlowNode upstreamSub = this.upstream();
        return upstreamSub.subscribe(resolvedOnNext);
    }

    /**
     * Never returns null, so every forwarding method can call it without a check.
     */
    public final FlowNode upstream() {
        return (this.parent != null) ? this.parent : FlowDefaults.defaultNode;
    }

    @Override
    public final void cancel() {
        // Marks only this node. The parent is cancelled only when forwardCancel is set and a real
        // parent exists, so the default node is never cancelled from here.
        this.cancelled = true;

        if (this.forwardCancel && this.parent != null) {
            this.parent.cancel();
        }
    }

    @Override
    public final FlowDispatcher getDispatcher() {
        return this.upstream().getDispatcher();
    }

    @Override
    public final Function1 getOnNext() {
        return this.onNext;
    }

    @Override
    public final boolean isActive() {
        return this.upstream().isActive();
    }

    @Override
    public final long getId() {
        return this.upstream().getId();
    }

    @Override
    public final int getSequence() {
        return this.upstream().getSequence();
    }

    @Override
    public final Function1 getOnError() {
        return this.onError;
    }

    @Override
    public final void resume(FlowSubscriber subscriber) {
        // throw null raises NullPointerException should the helper return normally, so the method
        // never completes.
        MapUtils.unsupportedOperation();
        throw null;
    }

    @Override
    public final void start() {
        MapUtils.unsupportedOperation();
        throw null;
    }

    @Override
    public final void stop() {
        MapUtils.unsupportedOperation();
        throw null;
    }

    @Override
    public final void flush() {
        FlowNode upstream = this.upstream();
        upstream.flush();
    }

    @Override
    public final void bind(FlowDispatcher dispatcher) {
        MapUtils.unsupportedOperation();
        throw null;
    }

    @Override
    public final void delay(long time) {
        MapUtils.unsupportedOperation();
        throw null;
    }

    @Override
    public final void setSequence(int sequence) {
        // The sequence lives upstream, so every node over the same parent sees the same value.
        this.upstream().setSequence(sequence);
    }

    @Override
    public final FlowHandle getHandle() {
        return this.upstream().getHandle();
    }

    @Override
    public final FlowSubscriber getSubscriber() {
        return this.upstream().getSubscriber();
    }

    @Override
    public final Function1 getOnNextHandler() {
        return this.onNext;
    }
}
