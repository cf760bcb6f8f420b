/*
 * The platform's current locales (LocaleList.getDefault), read anew on each call.
 */
package unnamed;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

public final class LocaleProvider {
    public static final LocaleProvider instance = new LocaleProvider();

    private LocaleProvider() {
    }

    public LocaleSet current() {
        LocaleList list = LocaleList.getDefault();
        ArrayList<Locale> locales = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            locales.add(list.get(i));
        }
        return new LocaleSet(locales);
    }
}
