/*
 * Visitor over the emoji glyphs found in a text: handleGlyph is called per glyph (false stops the
 * walk), getResult gives what the visitor built.
 */
package unnamed;

public interface GlyphMatchCallback {
    boolean handleGlyph(CharSequence text, int start, int end, GlyphMetadata metadata);

    Object getResult();
}
