/*
 * Turns text style values into platform spans over a range.
 */
package unnamed;

import android.os.LocaleList;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import java.util.Locale;

public final class SpanSetters {
    private SpanSetters() {
    }

    /** The unspecified colour (16) adds no span. */
    public static void setColor(SpannableString text, long color, int start, int end) {
        if (color != 16L) {
            text.setSpan(new ForegroundColorSpan(ColorUtils.toArgb(color)), start, end, 33);
        }
    }

    /** sp sizes become pixel sizes at the given density, em sizes relative sizes. */
    public static void setFontSize(SpannableString text, long fontSize, ScreenDensity density, int start, int end) {
        long unit = TextUnit.unitOf(fontSize);
        float value = TextUnit.getFloatValue(fontSize);
        if (unit == 1L << 32) {
            text.setSpan(new AbsoluteSizeSpan(Math.round(value * density.getFontScale() * density.getDensity())), start, end, 33);
        } else if (unit == 2L << 32) {
            text.setSpan(new RelativeSizeSpan(value), start, end, 33);
        }
    }

    public static void setLocales(SpannableString text, LocaleSet locales, int start, int end) {
        if (locales != null && !locales.locales.isEmpty()) {
            text.setSpan(new LocaleSpan(new LocaleList(locales.locales.toArray(new Locale[0]))), start, end, 33);
        }
    }
}
