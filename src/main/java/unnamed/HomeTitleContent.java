/*
 * A page entry that shows one group title as a section heading (WatchSyncScreens.sectionTitle):
 * kind 1 for the home page's groups, kind 2 for the guide's.
 */
package unnamed;

import kotlin.Unit;

public final class HomeTitleContent implements TripleFunction {
    public final String title;
    public final byte kind;

    public HomeTitleContent(String title, byte kind) {
        this.title = title;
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
        WatchSyncScreens.sectionTitle(title, g, 0);
        return Unit.INSTANCE;
    }
}
