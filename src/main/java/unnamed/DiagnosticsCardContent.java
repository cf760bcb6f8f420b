/*
 * The body of the home page's status card (WatchSyncScreens.healthStatusCard): the headline for the
 * overall status and the hint below it, as one row that opens onClick's page when tapped. The
 * content colour is the one the card chose for the status.
 */
package unnamed;

import kotlin.Unit;

public final class DiagnosticsCardContent implements TripleFunction {
    public final ValueProvider onClick;
    public final long contentColor;
    public final SyncState status;
    public final String headline;
    public final String hint;

    public DiagnosticsCardContent(ValueProvider onClick, long contentColor, SyncState status, String headline, String hint) {
        this.onClick = onClick;
        this.contentColor = contentColor;
        this.status = status;
        this.headline = headline;
        this.hint = hint;
    }

    @Override
    public Object apply(Object scope, Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 17) != 16)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Modifier and trailing content take their defaults (changed1 bits 0x4 and 0x20).
        ComponentWrappers.label(headline, hint, null, onClick, true, null, g, 0, 0x24);
        return Unit.INSTANCE;
    }
}
