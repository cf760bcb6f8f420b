/*
 * Hands an unhandled key event to the unhandled-key listeners kept in a view's tag list
 * (ViewTagFinder.dispatch, KeyEventDispatchCompat.onUnhandled). The app registers no such
 * listener, so those lists stay empty and there is nothing to hand the event to.
 */
package unnamed;

public final class KeyDispatchHelper {
    private KeyDispatchHelper() {
    }

    public static void dispatch() {
    }

    public static void onUnhandled() {
    }
}
