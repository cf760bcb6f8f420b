/*
 * Runs a text field's IME action callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements ActionHandler {
    public final Function0<?> action;

    public ActionDispatcher(Function0<?> action) {
        this.action = action;
    }

    public final void dispatch() {
        action.invoke();
    }
}
