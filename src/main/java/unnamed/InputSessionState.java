/*
 * What a text field's key input keeps between key presses: the horizontal position a run of
 * up/down moves aims at. Any other move or edit forgets it (resetCachedX).
 */
package unnamed;

public final class InputSessionState {
    public Float cachedX;

    public void resetCachedX() {
        cachedX = null;
    }
}
