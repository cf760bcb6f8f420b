/*
 * Scroll state that forwards scrolling, raw deltas and the in-progress flag to a delegate. It
 * answers canScrollForward and canScrollBackward from its own two observable states built from
 * PositionCheck on the owner.
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class DelegatingScrollState implements StateReader {
    public final StateReader delegate;
    public final State forwardState;
    public final State backwardState;

    public DelegatingScrollState(StateReader delegate, ScrollStateOwner owner) {
        this.delegate = delegate;
        // Byte 0 builds the forward check and byte 1 the backward check, and both are created
        // once, at construction.
        this.forwardState = TempListPool.createHandle(new PositionCheck(owner, (byte) 0));
        this.backwardState = TempListPool.createHandle(new PositionCheck(owner, (byte) 1));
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
