/*
 * How a dragged selection end is snapped: not at all (None), to whole characters (Character), to
 * whole words (Word) or to whole paragraphs (Paragraph).
 */
package unnamed;

public enum AdjustmentRule {
    None,
    Character,
    Word,
    Paragraph
}
