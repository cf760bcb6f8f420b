/*
 * ValueProvider that, each time value is called, passes one fixed argument chosen by kind to
 * callback and returns Unit. Kinds 0 to 3 send a page (AppSection), kind 4 sends TRUE, and every
 * other value sends FALSE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagDispatcher implements ValueProvider {
    public final byte kind;
    public final Function1 callback;

    public FlagDispatcher(Function1 function1, byte b) {
        this.kind = b;
        this.callback = function1;
    }

    @Override // unnamed.ValueProvider
    public final Object value() {
        byte b = this.kind;
        Function1 function1 = this.callback;
        switch (b) {
            case 0:
                function1.invoke(AppSection.WIFI_SYNC);
                return Unit.INSTANCE;
            case 1:
                function1.invoke(AppSection.DIAGNOSTICS);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(AppSection.HEALTH_SYNC);
                return Unit.INSTANCE;
            case 3:
                function1.invoke(AppSection.COMPATIBILITY);
                return Unit.INSTANCE;
            case 4:
                function1.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            // Any kind above 4, or a negative one, lands here, so for example kind 5 delivers
            // FALSE.
            default:
                function1.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
