/*
 * The names of the pages the app can open: every AppSection name. MainActivity (saved page and
 * target-page extra) and the health app's device tab (DeviceTabSync.openWatchApp) check a name
 * here before AppSection.valueOf, so an unknown name is dropped instead of throwing.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PageRegistry {
    public static final Set<String> pages;

    static {
        Set<String> names = new LinkedHashSet<>();
        for (AppSection section : AppSection.values()) {
            names.add(section.name());
        }
        pages = Collections.unmodifiableSet(names);
    }

    private PageRegistry() {
    }
}
