/*
 * Style of a paragraph (the toolkit's ParagraphStyle): alignment and text direction (0 unset),
 * line height (packed text unit), indent, the platform's paragraph style and line height style
 * (carried as given), line break (packed, 0 unset), hyphens (0 unset) and text motion.
 */
package unnamed;

public final class ParagraphStyleHolder {
    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final TextIndentValue textIndent;
    public final Object platformStyle;
    public final Object lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final TextMotionValue textMotion;

    public ParagraphStyleHolder(int textAlign, int textDirection, long lineHeight, TextIndentValue textIndent,
                                Object platformStyle, Object lineHeightStyle, int lineBreak, int hyphens,
                                TextMotionValue textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
    }
}
