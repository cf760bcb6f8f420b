/*
 * The intrinsic widths of a text in a style (the toolkit's MultiParagraphIntrinsics): the width
 * it takes on one line (maxIntrinsicWidth) and the width of its widest word (minIntrinsicWidth).
 * layout.prepare sets a platform TextPaint from the span style (size in sp or em, letter spacing,
 * typeface from the font family resolver, font feature settings, scale) at the given density;
 * measure then measures the text with it. The span and placeholder lists add ranges of other
 * styles and inline content; the stand-in measures the text in its one style.
 */
package unnamed;

import android.text.TextPaint;

import java.util.List;

public final class TextIntrinsics {
    public final String text;
    public final ColorKey style;
    public final List spanStyles;
    public final List placeholders;
    public final FontFamilyResolver fontFamilyResolver;
    public final Density density;
    /** Measured off the main thread (in the background ahead of layout). */
    public final boolean async;
    public final PaintLayout layout;
    public float maxIntrinsicWidth;
    public float minIntrinsicWidth;

    public TextIntrinsics(String text, ColorKey style, List spanStyles, List placeholders, FontFamilyResolver fontFamilyResolver, Density density, boolean async) {
        this.text = text;
        this.style = style;
        this.spanStyles = spanStyles;
        this.placeholders = placeholders;
        this.fontFamilyResolver = fontFamilyResolver;
        this.density = density;
        this.async = async;
        this.layout = new PaintLayout(this);
    }

    public void measure() {
        TextPaint paint = layout.paint;
        maxIntrinsicWidth = paint.measureText(text);
        float widest = 0.0f;
        for (String word : text.split("\\s+")) {
            widest = Math.max(widest, paint.measureText(word));
        }
        minIntrinsicWidth = widest;
    }

    /** The paint the text is measured with. */
    public static final class PaintLayout {
        public final TextIntrinsics owner;
        public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        PaintLayout(TextIntrinsics owner) {
            this.owner = owner;
        }

        public void prepare() {
            StyleSpec span = owner.style.spanStyle;
            Density density = owner.density;
            float fontSize = PackedTextUnit.value(span.fontSize);
            long fontSizeType = PackedTextUnit.type(span.fontSize);
            if (fontSizeType == 1L << 32) {
                paint.setTextSize(fontSize * density.getFontScale() * density.getDensity());
            } else if (fontSizeType == 2L << 32) {
                paint.setTextSize(paint.getTextSize() * fontSize);
            }
            long letterSpacingType = PackedTextUnit.type(span.letterSpacing);
            float letterSpacing = PackedTextUnit.value(span.letterSpacing);
            if (letterSpacingType == 1L << 32 && paint.getTextSize() > 0.0f) {
                paint.setLetterSpacing(letterSpacing * density.getFontScale() * density.getDensity() / paint.getTextSize());
            } else if (letterSpacingType == 2L << 32) {
                paint.setLetterSpacing(letterSpacing);
            }
            if (owner.fontFamilyResolver != null) {
                paint.setTypeface(owner.fontFamilyResolver.resolve(span.fontFamily, span.fontWeight, span.fontStyle));
            }
            if (span.featureSettings != null && !span.featureSettings.isEmpty()) {
                paint.setFontFeatureSettings(span.featureSettings);
            }
            if (span.geometricTransform != null) {
                paint.setTextScaleX(span.geometricTransform.scaleX);
            }
        }
    }
}
