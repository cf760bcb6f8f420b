/*
 * Text span that replaces its character range with one glyph from a CmapTable, sized to the
 * surrounding font. getSize derives a scale from the paint's line height and the table's stored
 * height, caches the scaled width in spanWidth and keeps the line metrics unchanged. draw then
 * paints an optional background of that width, followed by the glyph's two chars in the table's
 * typeface. draw relies on getSize having run first, since spanWidth stays -1 until then.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class RasterSpan extends ReplacementSpan {
    public final CmapTable rasterizer;
    /**
     * Reused on every getSize call, so measuring allocates no metrics object.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    /**
     * Created lazily in draw and reused whenever other character styles must be applied to a copy
     * of the paint.
     */
    public TextPaint spanPaint;
    public short spanWidth = -1;
    public float scaleFactor = 1.0f;

    public RasterSpan(CmapTable rasterizer) {
        HealthSyncUtils2.requireNonNullWithMessage(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        // Line height comes from the paint: ascent -40 and descent 10 give 50. A stored height of
        // 100 then gives a scale of 0.5, and a stored width of 80 becomes 40.
        float abs = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) * 1.0f;
        CmapTable cmapTable = this.rasterizer;
        // Scale the glyph's stored height (field 14) to the font's line height
        FlatBufferReader table = cmapTable.getTable();
        int fieldOffset = table.fieldOffset(14);
        this.scaleFactor = abs / (fieldOffset != 0 ? ((ByteBuffer) table.buffer).getShort(fieldOffset + table.position) : (short) 0);
        CmapTable cmapTable2 = this.rasterizer;
        FlatBufferReader table2 = cmapTable2.getTable();
        int fieldOffset2 = table2.fieldOffset(14);
        if (fieldOffset2 != 0) {
            ((ByteBuffer) table2.buffer).getShort(fieldOffset2 + table2.position);
        }
        // Width comes from field 12, scaled by the same factor
        CmapTable cmapTable3 = this.rasterizer;
        FlatBufferReader table3 = cmapTable3.getTable();
        int fieldOffset3 = table3.fieldOffset(12);
        // The cast truncates toward zero, so a scaled width of 40.9 becomes 40.
        short width = (short) (int) ((fieldOffset3 != 0 ? ((ByteBuffer) table3.buffer).getShort(fieldOffset3 + table3.position) : (short) 0) * this.scaleFactor);
        this.spanWidth = width;
        // Copying the font's ascent, descent, top and bottom keeps the span from changing the line
        // height, and leading stays as the caller set it.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = this.fontMetrics.ascent;
            fontMetricsInt.descent = this.fontMetrics.descent;
            fontMetricsInt.top = this.fontMetrics.top;
            fontMetricsInt.bottom = this.fontMetrics.bottom;
        }
        return width;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence characterSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        TextPaint textPaint;
        Paint workPaint = paint;
        if (characterSequence instanceof Spanned) {
            CharacterStyle[] characterStyleArr = (CharacterStyle[]) ((Spanned) characterSequence).getSpans(i, i2, CharacterStyle.class);
            // With no other styles, the given paint is used directly. Otherwise a copy receives
            // only the styles that do not affect metrics, so colour changes apply but size changes
            // do not, and the caller's paint stays untouched.
            if (characterStyleArr.length == 0 || (characterStyleArr.length == 1 && characterStyleArr[0] == this)) {
                if (!(workPaint instanceof TextPaint)) {
                    textPaint = null;
                } else {
                    textPaint = (TextPaint) workPaint;
                }
            } else {
                TextPaint textPaint2 = this.spanPaint;
                if (textPaint2 == null) {
                    textPaint2 = new TextPaint();
                    this.spanPaint = textPaint2;
                }
                textPaint2.set(paint);
                for (int i6 = 0; i6 < characterStyleArr.length; i6++) {
                    CharacterStyle characterStyle = characterStyleArr[i6];
                    if (!(characterStyle instanceof MetricAffectingSpan)) {
                        characterStyle.updateDrawState(textPaint2);
                    }
                }
                textPaint = textPaint2;
            }
        } else if (!(workPaint instanceof TextPaint)) {
            textPaint = null;
        } else {
            textPaint = (TextPaint) workPaint;
        }
        // The background fills from x to x plus spanWidth, between line top and bottom. Colour and
        // style are restored afterwards because this may be the caller's paint.
        if (textPaint != null && textPaint.bgColor != 0) {
            float f2 = f + this.spanWidth;
            int originalColor = textPaint.getColor();
            Paint.Style originalStyle = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(f, i3, f2, i5, textPaint);
            textPaint.setStyle(originalStyle);
            textPaint.setColor(originalColor);
        }
        LoadState.getInstance().getClass();
        float f3 = i4;
        if (textPaint != null) {
            workPaint = textPaint;
        }
        CmapTable cmapTable = this.rasterizer;
        CryptoUtils cryptoUtils = cmapTable.data;
        Typeface paintTypeface = (Typeface) cryptoUtils.typeface;
        Typeface oldTypeface = workPaint.getTypeface();
        workPaint.setTypeface(paintTypeface);
        // Each table index addresses two chars, so index 3 draws chars 6 and 7 at the baseline.
        // The typeface is swapped in and restored around the call.
        canvas.drawText((char[]) cryptoUtils.chars, cmapTable.tableIndex << 1, 2, f, f3, workPaint);
        workPaint.setTypeface(oldTypeface);
    }
}
