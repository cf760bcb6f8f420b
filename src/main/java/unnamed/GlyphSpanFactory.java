/*
 * Makes the spans for emoji glyphs; the spans need nothing from it but its presence.
 */
package unnamed;

public final class GlyphSpanFactory {
}
