/*
 * The default locale list as LocaleItems.
 */
package unnamed;

import java.util.List;

public final class LocaleListWrapper {
    public final List<LocaleItem> locales;

    public LocaleListWrapper(List<LocaleItem> locales) {
        this.locales = locales;
    }
}
