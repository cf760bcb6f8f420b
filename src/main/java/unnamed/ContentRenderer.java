/*
 * The text field's cursor handle: placed at the position its TimeSource gives, with a touch target
 * of at least the given packed size. The stand-in has no popups and draws nothing, so the handle
 * only keeps its restart group (NumericSettingCard variant 0 replays it).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ContentRenderer {
    private ContentRenderer() {
    }

    public static void render(TimeSource position, ComposeModifier modifier, long minTouchTargetSize, Composer composer, int changed) {
        ComposerImpl g = ((ComposerImpl) composer).startRestartGroup(-1585163813);
        if (!g.shouldExecute(changed & 1, (changed & 3) != 2)) {
            g.skipToGroupEnd();
        }
        CacheKey scope = g.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new NumericSettingCard(position, modifier, minTouchTargetSize, changed);
        }
    }
}
