/*
 * A note line inside a card's animated section: kind 1 is the health-sync probe card's notice
 * (HealthPermissionContent), kind 2 the device-space card's note (ChannelFactory.staticContent):
 * secondary caption text with the card's 16/12 padding.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextRow implements Function2, FunctionMarker {
    public final String text;
    public final byte kind;

    public TextRow(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl g = (ComposerImpl) composer;
        int flags = (Integer) changed;
        if (!g.shouldExecute(flags & 1, (flags & 3) != 2)) {
            g.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (text != null) {
            ComponentWrappers.caption(text, VectorUtils.padding(ModifierCompanion.INSTANCE, 16.0f, 12.0f), HealthSyncUtils2.getSecondaryTextColor(g), ComposeHelpersKt.packIntToLong(12), null, g, 3072, 16);
        }
        return Unit.INSTANCE;
    }
}
