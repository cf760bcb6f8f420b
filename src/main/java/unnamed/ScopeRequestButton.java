/*
 * The button at the end of a host row of the diagnostics hosts card (ScopeListContent): it asks
 * the LSPosed service for that host's scope (the host, handed to the page's scope handler).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopeRequestButton implements TripleFunction {
    public final Function1 onRequest;
    public final SystemAppPackage host;

    public ScopeRequestButton(Function1 onRequest, SystemAppPackage host) {
        this.onRequest = onRequest;
        this.host = host;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComponentWrappers.inputField("申请", new CardAction(onRequest, host, (byte) 0), null, true, g, 0, 4);
        return Unit.INSTANCE;
    }
}
