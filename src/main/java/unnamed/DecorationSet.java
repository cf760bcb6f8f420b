/*
 * Decorations of text: bit 1 underline, bit 2 line-through.
 */
package unnamed;

public final class DecorationSet {
    /** No decoration. */
    public static final DecorationSet NONE = new DecorationSet(0);

    public final int mask;

    public DecorationSet(int mask) {
        this.mask = mask;
    }
}
