/*
 * The list a settings page is built into (the toolkit's lazy-list scope): SectionRenderer and
 * WatchSyncScreens.buildHomeSections add one keyed entry per title or card, in the order the page
 * shows them. An entry's content is a composable lambda or a title constant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContentBuilder {
    /** Keys in the order the entries were added; a key names one row of the page. */
    public final List<Object> keys = new ArrayList<>();
    /** The content of the entry with the key at the same index. */
    public final List<Object> contents = new ArrayList<>();

    /** Adds the entry key -> content after the entries added before it. */
    public static void add(ContentBuilder builder, Object key, Object content) {
        builder.keys.add(key);
        builder.contents.add(content);
    }

    /** The same as add (the home page's name for it). */
    public static void addItem(ContentBuilder builder, Object key, Object content) {
        add(builder, key, content);
    }
}
