/*
 * Predicate over strings whose test is chosen by kind, against the text it was built with. Kind 2
 * holds for a SKU key whose JSON string array in the description text (the built-with value) has
 * an entry. Kind 3 holds for an image name that does not contain the lower-cased "serial-hwMac"
 * text, so HealthWatchIconResolver keeps only the device's own SKU images.
 */
package unnamed;

import java.util.Locale;
import java.util.function.Predicate;

public final class StringPredicate implements Predicate<String> {
    public final String text;
    public final byte kind;

    public StringPredicate(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public boolean test(String value) {
        switch (kind) {
            case 2:
                return !HealthWatchIconResolver.extractJsonStringArray(text, value).isEmpty();
            default:
                return !value.toLowerCase(Locale.ROOT).contains(text);
        }
    }
}
