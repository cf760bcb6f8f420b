/*
 * Scroll state that forwards scrolling, raw deltas and the in-progress flag to a delegate. It
 * answers canScrollForward and canScrollBackward from its own two observable states built from
 * PositionCheck on the owner.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DelegatingScrollState implements StateReader {
    public final StateReader delegate;
    public final ObservableState forwardState;
    public final ObservableState backwardState;

    public DelegatingScrollState(StateReader delegate, ScrollStateOwner owner) {
        this.delegate = delegate;
        // Byte 0 builds the forward check and byte 1 the backward check, and both are created
        // once, at construction.
        this.forwardState = TempListPool.createObservable(new PositionCheck(owner, (byte) 0));
        this.backwardState = TempListPool.createObservable(new PositionCheck(owner, (byte) 1));
    }

    @Override
    public final boolean canScrollBackward() {
        // Unboxes the observed value, so a null value would throw NullPointerException.
        return ((Boolean) this.backwardState.getValue()).booleanValue();
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.delegate.isScrollInProgress();
    }

    @Override
    public final Object scroll(ScrollPriority scrollPriority, Function2 block, CoroutineFrame continuation) {
        return this.delegate.scroll(scrollPriority, block, continuation);
    }

    @Override
    public final boolean canScrollForward() {
        return ((Boolean) this.forwardState.getValue()).booleanValue();
    }

    @Override
    public final float dispatchRawDelta(float delta) {
        return this.delegate.dispatchRawDelta(delta);
    }
}
