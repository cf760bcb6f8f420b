/*
 * What is known about one emoji glyph; flags bit 4 marks a glyph that the system font draws itself,
 * and bits 1 and 2 cache whether the system font has the glyph (1: no, 2: yes; Canvas2.hasGlyphFor
 * sets them). table is the glyph's entry in the emoji metadata (a flat-buffer table).
 */
package unnamed;

public final class GlyphMetadata {
    public int flags;
    public FlatBufferReader table;

    public GlyphMetadata(int flags) {
        this.flags = flags;
    }

    public final FlatBufferReader getTable() {
        return table;
    }
}
