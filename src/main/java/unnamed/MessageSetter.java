/*
 * The page's message banner (TextFieldLayout's animated message section): the last message the
 * page state carried (kept in holder after the state drops it, so it stays while the section
 * animates out), as a row that dismisses it when clicked (onDismiss). Kind 19 is that banner. It is
 * an animated section's content (composer and flags, as WatchSyncScreens.animatedSection calls it).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MessageSetter implements Function2, FunctionMarker {
    public final ValueSetter holder;
    public final ValueProvider onDismiss;
    public final byte kind;

    public MessageSetter(ValueSetter holder, ValueProvider onDismiss, byte kind) {
        this.holder = holder;
        this.onDismiss = onDismiss;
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
        String message = (String) holder.getValue();
        if (message != null) {
            ComponentWrappers.label(message, "点击关闭", null, onDismiss, false, null, g, 6, 52);
        }
        return Unit.INSTANCE;
    }
}
