/*
 * Pointer input handler for dragging: each invocation wraps the state, the enabled flag and the
 * three drag callbacks into a ReloadProgressTracker, then runs it through
 * HealthSyncUtils.runWithJobScope with the given event data and continuation.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class DragHandler implements PointerInputEventHandler {
    public final ReloadConfig state;
    public final boolean enabled;
    public final ButtonAnimationState scope;
    public final ValueSetter onStart;
    public final ValueSetter onDrag;
    public final ValueSetter onEnd;

    public DragHandler(ReloadConfig state, boolean enabled, ButtonAnimationState scope, ValueSetter onStart, ValueSetter onDrag, ValueSetter onEnd) {
        this.state = state;
        this.enabled = enabled;
        this.scope = scope;
        this.onStart = onStart;
        this.onDrag = onDrag;
        this.onEnd = onEnd;
    }

    @Override
    public final Object invoke(PointerInputContext eventData, ResumeCallback continuation) {
        // The ResultListener receives the event data and all three callbacks, while the
        // ContentCallback sees only scope and state.
        return HealthSyncUtils.runWithJobScope(eventData, new ReloadProgressTracker(state, enabled, new ContentCallback(this.scope, state, (byte) 0), new ResultListener(this.scope, eventData, state, onStart, onDrag, onEnd, (byte) 1), null), continuation);
    }
}
