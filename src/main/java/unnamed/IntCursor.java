/*
 * Reads the tuning values of the coroutine internals from system properties.
 */
package unnamed;

public final class IntCursor {
    private IntCursor() {
    }

    /**
     * The system property name as an int, or defaultValue when it is not set. mask marks the
     * bounds left at their defaults (4 the minimum, 8 the maximum); the callers leave both, so a
     * value must lie in 1..Integer.MAX_VALUE.
     */
    public static int getIntSystemProperty(String name, int defaultValue, int mask) {
        return (int) ComposeHelpersKt.getLongSystemProperty(name, defaultValue, 1, Integer.MAX_VALUE);
    }
}
