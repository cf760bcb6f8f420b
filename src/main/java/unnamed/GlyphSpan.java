/*
 * Span that marks an emoji glyph with its metadata.
 */
package unnamed;

public final class GlyphSpan {
    public final GlyphMetadata metadata;

    public GlyphSpan(GlyphMetadata metadata) {
        this.metadata = metadata;
    }
}
