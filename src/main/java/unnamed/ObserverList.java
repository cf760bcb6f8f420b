/*
 * The input list of a back-event dispatcher (the Canvas2 that holds it in secondary, with its
 * SubscriptionGate in tertiary). Inputs are kept in priority order (0, the overlay inputs, before
 * 1); state is 0 while idle and -1 once an input was asked to start (pending); the active input
 * and its direction are set while a gesture runs, and transitionState is the dispatcher's state
 * (IdleState while nothing runs). Start callbacks are posted on the main thread through listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ObserverList {
    public final ArrayList<DispatchableInput> inputs = new ArrayList<>();
    /** The priority of each entry of inputs, at the same index. */
    public final ArrayList<Integer> priorities = new ArrayList<>();
    public int state;
    /** The priority of the inputs that currently take events; -1 when none does. */
    public int priority = -1;
    public DispatchableInput pending;
    public DispatchableInput activeInput;
    public int activeDirection;
    public final MutableStateFlow<Object> transitionState = StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
    public final CoroutineDispatcher listener = new ComposerImpl.MainDispatcher(new Handler(Looper.getMainLooper()));

    public void setState(int state) {
        this.state = state;
    }

    public void updatePriority(int priority) {
        this.priority = priority;
    }

    /** Adds input to dispatcher after the inputs of the same or a lower priority value. */
    public void enqueue(Canvas2 dispatcher, DispatchableInput input, int priority) {
        int at = 0;
        while (at < priorities.size() && priorities.get(at) <= priority) {
            at++;
        }
        inputs.add(at, input);
        priorities.add(at, priority);
        input.dispatcher = dispatcher;
    }
}
