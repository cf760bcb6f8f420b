/*
 * A page entry that shows one card group's heading above its card (the title constants that
 * SectionRenderer adds to a page: ChannelFactory's *_TITLE, CoroutineUtils.APPEARANCE_MODE_TITLE),
 * drawn like WatchSyncScreens.sectionTitle: the heading text with 12 horizontal padding. Kind 1 is
 * a note under a title (ChannelFactory.NOTIFY_NOTE): secondary caption text.
 */
package unnamed;

import kotlin.Unit;

public final class PageTitleContent implements TripleFunction {
    public final String title;
    public final byte kind;

    public PageTitleContent(String title, byte kind) {
        this.title = title;
        this.kind = kind;
    }

    /** The page entry for this title (untracked: its text never changes). */
    public static ComposableLambdaImpl entry(int key, String title, byte kind) {
        return new ComposableLambdaImpl(key, false, new PageTitleContent(title, kind));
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
            ComponentWrappers.caption(title, VectorUtils.padding(ModifierCompanion.INSTANCE, new PaddingValues(12.0f, 0.0f, 12.0f, 0.0f)), HealthSyncUtils2.getSecondaryTextColor(g), ComposeHelpersKt.packIntToLong(12), null, g, 3072, 16);
        } else {
            ComponentWrappers.heading(title, ModifierCompanion.INSTANCE, new PaddingValues(12.0f, 0.0f, 12.0f, 0.0f), g, 384);
        }
        return Unit.INSTANCE;
    }
}
