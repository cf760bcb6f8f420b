/*
 * Two page pieces under one name. Kind 1: the reminders page's clock card
 * (WatchSyncScreens.dailyReminderCard: phone alarms, countdown and its live window, the last
 * delivery), with the alarm switch's handler and the countdown settings' two-argument handler.
 * Kind 2: the hot-reload button at the end of the diagnostics overview's host row: it reloads the
 * hosts that run the module now (their package names, handed to the page's reload handler); it
 * can be pressed while the LSPosed service can hot-reload some running host and no reload runs.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements TripleFunction {
    public final WatchLinkUiState state;
    public final Function1 handler;
    public final Function2 changeHandler;
    public final AuthState auth;
    public final byte kind;

    public ComposeLambdaWrapper(WatchLinkUiState state, Function1 handler, Function2 changeHandler, byte kind) {
        this.state = state;
        this.handler = handler;
        this.changeHandler = changeHandler;
        this.auth = null;
        this.kind = kind;
    }

    public ComposeLambdaWrapper(WatchLinkUiState state, Function1 handler, AuthState auth, byte kind) {
        this.state = state;
        this.handler = handler;
        this.changeHandler = null;
        this.auth = auth;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            WatchSyncScreens.dailyReminderCard(state, handler, changeHandler, g, 0);
            return Unit.INSTANCE;
        }
        boolean enabled = auth != null && auth.hasReloadableHosts() && !state.reloading;
        ArrayList hosts = new ArrayList();
        if (auth != null) {
            hosts.addAll(auth.runningHosts.keySet());
        }
        ComponentWrappers.inputField(state.reloading ? "重载中…" : "热重载", new CardAction(handler, hosts, (byte) 0), null, enabled, g, 0, 4);
        return Unit.INSTANCE;
    }
}
