/*
 * Wraps two pointer input handlers in one class, choosing between them with the kind set by the
 * constructor. Kind 0 runs a SyncAllCoroutine built from a scope holder, a color filter spec and a
 * value setter through HealthSyncUtils.runWithJobScope. Kind 1 runs an OnEditCommand built from an
 * action handler, the value setter and a focus handle through CoroutineScopeRunner.runScoped.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputAdapter implements PointerInputEventHandler {
    /**
     * Picks the branch in invoke: 0 for the first constructor, 1 for the second.
     */
    public final byte kind;
    public final Object first;
    public final ValueSetter valueSetter;
    public final Object second;

    public PointerInputAdapter(ScopeHolder pointerInputScope, ColorFilterSpec metaData,
            ValueSetter value) {
        this.kind = 0;
        this.first = pointerInputScope;
        this.second = metaData;
        this.valueSetter = value;
    }

    public PointerInputAdapter(ActionHandler action, ValueSetter analyzer,
            FocusHandle view) {
        this.kind = 1;
        this.first = action;
        this.valueSetter = analyzer;
        this.second = view;
    }

    @Override
    public final Object invoke(PointerEventData pointerEvent, SuspendContinuation continuation) {
        ActionHandler from;
        FocusHandle topRight;
        ColorFilterSpec to;

        // Any kind other than 0 takes the second path, and each runner's result is returned as the
        // suspend result.
        switch (this.kind) {
            case 0:
                ScopeHolder runner = (ScopeHolder) this.first;
                to = (ColorFilterSpec) this.second;
                ValueSetter value = this.valueSetter;
                return HealthSyncUtils.runWithJobScope(pointerEvent, new SyncAllCoroutine(runner, to,
                        value, null), continuation);
            default:
                from = (ActionHandler) this.first;
                topRight = (FocusHandle) this.second;
                return CoroutineScopeRunner.runScoped(pointerEvent, new OnEditCommand(pointerEvent,
                        from,
                        valueSetter,
                        topRight), continuation);
        }
    }
}
