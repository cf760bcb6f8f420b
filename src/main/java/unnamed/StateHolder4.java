/*
 * Holds a source, a fresh GlyphChecker and a changed flag that starts false.
 */
package unnamed;

public final class StateHolder4 {
    public boolean changed;
    public final GlyphChecker listeners;
    public final StateSource source;

    public StateHolder4(StateSource source) {
        this.changed = false;
        this.listeners = new GlyphChecker();
        this.source = source;
    }
}
