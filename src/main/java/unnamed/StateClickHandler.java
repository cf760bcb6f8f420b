/*
 * A click handler that runs the newest click action held in a state (ColorTints' icons: kind 14
 * the password visibility toggle, kind 15 the trailing icon), so a new action lambda takes effect
 * without rebuilding the clickable.
 */
package unnamed;

import androidx.compose.runtime.State;

public final class StateClickHandler implements ValueProvider {
    public final State action;
    public final byte kind;

    public StateClickHandler(State action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object value() {
        return ((ValueProvider) action.getValue()).value();
    }
}
