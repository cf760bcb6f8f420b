/*
 * Toolkit stand-in: window metrics on SDK 34 and up; the window manager gives them the same way
 * as on 30.
 */
package unnamed;

public final class Api34WindowMetrics extends Api30WindowMetrics {
    public static final BaseWindowMetrics calculator = new Api34WindowMetrics();
}
