/*
 * Style of a text range (the toolkit's SpanStyle): colour, size (packed text unit), weight, style,
 * synthesis, family, font feature settings, letter spacing (packed text unit), baseline shift,
 * scale, locales, background colour (16: none), decoration, shadow and draw style. Null fields are
 * unset.
 */
package unnamed;

public final class StyleSpec {
    public TextColor color = NoColor.INSTANCE;
    public long fontSize = TextUnit.UNSPECIFIED;
    public FontWeightValue fontWeight;
    public FontStyleValue fontStyle;
    public FontSynthesisValue fontSynthesis;
    public FontFamily fontFamily;
    public String featureSettings;
    public long letterSpacing = TextUnit.UNSPECIFIED;
    public BaselineShiftValue baselineShift;
    public ScaleTransform geometricTransform;
    public LocaleSet localeList;
    public long background = 16L;
    public DecorationSet decoration;
    /** A Shadow (colour, offset, blur), null when unset. */
    public Object shadow;
    /** FillStyle or a stroke, null when unset. */
    public Object drawStyle;

    public StyleSpec() {
    }

    public StyleSpec(TextColor color, long fontSize, FontWeightValue fontWeight, FontStyleValue fontStyle,
                     FontSynthesisValue fontSynthesis, FontFamily fontFamily, String featureSettings, long letterSpacing,
                     BaselineShiftValue baselineShift, ScaleTransform geometricTransform, LocaleSet localeList,
                     long background, DecorationSet decoration, Object shadow, Object drawStyle) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.featureSettings = featureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.geometricTransform = geometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.decoration = decoration;
        this.shadow = shadow;
        this.drawStyle = drawStyle;
    }
}
