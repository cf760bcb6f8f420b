/*
 * One laid-out paragraph of a text (the toolkit's Paragraph), as ParagraphInfo keeps it with its
 * place in the whole text. The stand-in lays out no text, so nothing is read from it yet.
 */
package unnamed;

public interface Paragraph {
}
