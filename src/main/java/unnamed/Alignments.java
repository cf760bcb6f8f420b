/*
 * The vertical alignments that rows and headings use.
 */
package unnamed;

public final class Alignments {
    public static final VerticalAlignment TOP = new VerticalAlignment(-1.0f);
    public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(0.0f);
    public static final VerticalAlignment BOTTOM = new VerticalAlignment(1.0f);

    private Alignments() {
    }
}
