/*
 * Stand-in values for when there is nothing to hand out: EMPTY_PREFETCH is the handle of a
 * prefetch that was never scheduled, and cancelling it does nothing.
 */
package unnamed;

public final class Placeholders {
    public static final PrefetchHandle EMPTY_PREFETCH = () -> {
    };

    private Placeholders() {
    }
}
