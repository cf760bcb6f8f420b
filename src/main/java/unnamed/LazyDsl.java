/*
 * The settings page's list (the toolkit's lazy column), as the page body (TextFieldLayout) calls
 * it: LazyColumn runs the page's content function (SectionRenderer) on a fresh ContentBuilder and composes
 * each entry the builder collected, in order, each in a group keyed by its entry key, as a lazy
 * item (ComposeScope receiver). The stand-in composes every entry (nothing is lazily skipped);
 * the modifier, padding and spacing are kept by the host's vertical list, not measured here.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

public final class LazyDsl {
    private LazyDsl() {
    }

    public static void LazyColumn(ComposeModifier modifier, LazyListState state, PaddingValues contentPadding, SpacedArrangement arrangement, Object horizontalAlignment, Object flingBehavior, boolean reverseLayout, Object overscroll, Function1 content, Composer composer, int changed) {
        ComposerImpl g = (ComposerImpl) composer;
        ContentBuilder builder = new ContentBuilder();
        content.invoke(builder);
        for (int index = 0; index < builder.keys.size(); index++) {
            Object key = builder.keys.get(index);
            g.startMovableGroup(key.hashCode(), key);
            ((TripleFunction) builder.contents.get(index)).apply(ComposeScope.INSTANCE, g, 0);
            g.endGroup();
        }
    }
}
