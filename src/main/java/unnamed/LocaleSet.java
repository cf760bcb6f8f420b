/*
 * Locales of a text range.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

public final class LocaleSet {
    public final List<Locale> locales;

    public LocaleSet(List<Locale> locales) {
        this.locales = locales;
    }
}
