/*
 * The home page's first entry: the overall status card (WatchSyncScreens.healthStatusCard) over the
 * page state and its issues; tapping it opens the diagnostics page through the page's navigator
 * (FlagDispatcher kind 1 hands it AppSection.DIAGNOSTICS).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomeStatusContent implements TripleFunction {
    public final WatchLinkUiState state;
    public final List issues;
    public final Function1 navigator;

    public HomeStatusContent(WatchLinkUiState state, List issues, Function1 navigator) {
        this.state = state;
        this.issues = issues;
        this.navigator = navigator;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        boolean invalid = g.changed(navigator);
        Object onClick = g.rememberedValue();
        if (invalid || onClick == EmptySlot.EMPTY) {
            onClick = new FlagDispatcher(navigator, (byte) 1);
            g.updateRememberedValue(onClick);
        }
        WatchSyncScreens.healthStatusCard(state, issues, (ValueProvider) onClick, g, 0);
        return Unit.INSTANCE;
    }
}
