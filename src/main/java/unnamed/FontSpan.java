/*
 * Text span that sets one paint property chosen by kind: kind 0 treats value as a font feature
 * settings String, and any other kind treats it as a Typeface. Both updateDrawState and
 * updateMeasureState apply it, so measured text matches drawn text, and a value of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan {
    public final byte kind;
    public final Object value;

    public FontSpan(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        switch (kind) {
            case 0:
                tp.setFontFeatureSettings((String) value);
                break;
            default:
                tp.setTypeface((Typeface) value);
                break;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        switch (kind) {
            case 0:
                tp.setFontFeatureSettings((String) value);
                break;
            default:
                tp.setTypeface((Typeface) value);
                break;
        }
    }
}
