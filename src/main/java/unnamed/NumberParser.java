/*
 * Parses the numbers typed into the settings' inputs.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class NumberParser {
    private NumberParser() {
    }

    /** The decimal integer the text spells, or null when it is not one (Kotlin's toIntOrNull). */
    public static Integer parseInt(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
