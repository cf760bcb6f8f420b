/*
 * The effect that ColorTints.StateEffect relaunches whenever its flag flips (kind 1): when the flag
 * is on, it runs the newest action held in the state (a text field that turns highlighted selects
 * its text, ModeSelectAction kind 21).
 */
package unnamed;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class StateEffectBlock implements Function2 {
    public final boolean active;
    public final State action;
    public final byte kind;

    public StateEffectBlock(boolean active, State action, Continuation completion, byte kind) {
        this.active = active;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (active) {
            ((ValueProvider) action.getValue()).value();
        }
        return Unit.INSTANCE;
    }
}
