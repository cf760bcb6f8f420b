/*
 * Span that applies a fill or stroke draw style to the text paint at draw time; as an
 * UpdateAppearance it changes appearance only, never layout.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class DrawStyleSpan extends CharacterStyle implements UpdateAppearance {

    public DrawStyleSpan(Object style) {
        this.style = style;
    }

    public final Object style;

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        if (textPaint == null) return;

        Object s = this.style;
        if (ObjectsUtil.sameValue(s, FillStyle.INSTANCE)) {
            textPaint.setStyle(Paint.Style.FILL);
            return;
        }

        if (s instanceof StrokeStyle) {
            textPaint.setStyle(Paint.Style.STROKE);
            StrokeStyle stroke = (StrokeStyle) s;
            textPaint.setStrokeWidth(stroke.width);
            textPaint.setStrokeMiter(stroke.miter);

            // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL, and cap codes 0, 1 and 2 map to
            // BUTT, ROUND and SQUARE; any other code falls back to MITER or BUTT.
            int i = stroke.join;
            Paint.Join join = i == 0 ? Paint.Join.MITER : i == 1 ? Paint.Join.ROUND : i == 2 ? Paint.Join.BEVEL : Paint.Join.MITER;
            textPaint.setStrokeJoin(join);

            int j = stroke.cap;
            Paint.Cap cap = j == 0 ? Paint.Cap.BUTT : j == 1 ? Paint.Cap.ROUND : j == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
            textPaint.setStrokeCap(cap);

            // Any path effect left from earlier drawing is removed before the stroke is drawn.
            textPaint.setPathEffect(null);
            return;
        }

        // A style that is neither fill nor stroke is reported and leaves the paint as it was.
        ErrorReporter.reportUnknownStyle();
    }
}
