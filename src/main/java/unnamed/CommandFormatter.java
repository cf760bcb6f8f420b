/*
 * Writes one edit command for the error report of a failed batch; the failed one is marked " > ".
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CommandFormatter implements Function1<Object, CharSequence> {
    public final EditOperation failed;
    public final Object dispatcher;

    public CommandFormatter(EditOperation failed, Object dispatcher) {
        this.failed = failed;
        this.dispatcher = dispatcher;
    }

    @Override
    public CharSequence invoke(Object command) {
        return (command == failed ? " > " : "   ") + command;
    }
}
