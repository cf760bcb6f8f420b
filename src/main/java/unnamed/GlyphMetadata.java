/*
 * What is known about one emoji glyph; flags bit 4 marks a glyph that the system font draws itself.
 */
package unnamed;

public final class GlyphMetadata {
    public final int flags;

    public GlyphMetadata(int flags) {
        this.flags = flags;
    }
}
