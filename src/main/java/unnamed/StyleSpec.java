/*
 * Style of a text range (the toolkit's SpanStyle): colour, size (packed text unit), weight, style,
 * scale, locales, background colour (16: none) and decoration. Null fields are unset.
 */
package unnamed;

public final class StyleSpec {
    public TextColor color = NoColor.INSTANCE;
    public long fontSize = TextUnit.UNSPECIFIED;
    public FontWeightValue fontWeight;
    public FontStyleValue fontStyle;
    public ScaleTransform geometricTransform;
    public LocaleSet localeList;
    public long background = 16L;
    public DecorationSet decoration;
}
