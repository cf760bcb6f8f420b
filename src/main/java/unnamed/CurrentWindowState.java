/*
 * What a host view knows about its window: whether it has focus.
 */
package unnamed;

public final class CurrentWindowState {
    public boolean isWindowFocused;
}
