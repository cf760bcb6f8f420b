/*
 * String helpers for the pages and the diagnostics report.
 */
package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /** The parts one after another, in a builder the caller can go on appending to. */
    public static StringBuilder join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlankString(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
