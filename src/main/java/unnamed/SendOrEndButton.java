/*
 * The button at the end of a test row of the diagnostics test card (HealthTestContent): kind 0
 * for the reminder test, kind 1 for the live-window test. While a test runs (running: the health
 * host reports it sending or open) it ends it (onEnd: CANCEL_TEST / CANCEL_LIVE_WINDOW), otherwise
 * it starts one (onStart: TEST / TEST_LIVE_WINDOW). It can be pressed only while the health host
 * answers and the page is not already waiting for that test's command.
 */
package unnamed;

import kotlin.Unit;

public final class SendOrEndButton implements TripleFunction {
    public final boolean running;
    public final ValueProvider onStart;
    public final WatchLinkUiState state;
    public final ValueProvider onEnd;
    public final HealthHostStatus host;
    public final byte kind;

    public SendOrEndButton(boolean running, ValueProvider onStart, WatchLinkUiState state, ValueProvider onEnd, HealthHostStatus host, byte kind) {
        this.running = running;
        this.onStart = onStart;
        this.state = state;
        this.onEnd = onEnd;
        this.host = host;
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
        boolean waiting = kind == 0 ? state.testing : state.liveTesting;
        boolean enabled = host != null && host.enabled && !waiting;
        ComponentWrappers.inputField(running ? "结束" : "发送", running ? onEnd : onStart, null, enabled, g, 0, 4);
        return Unit.INSTANCE;
    }
}
