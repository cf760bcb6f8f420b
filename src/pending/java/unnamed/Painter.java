/*
 * Base for drawable content that caches the last alpha, color filter and layout direction, and
 * draws through the subclass's onDraw. draw passes a new alpha or filter to the subclass only when
 * it differs from the cached one. It then shrinks the canvas to the source size, draws, and
 * restores the canvas.
 */
package unnamed;

public abstract class Painter {
    public float alpha = 1.0f;
    public ColorFilterRef colorFilter;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public CanvasPaint painter;

    public abstract void applyAlpha(float f);

    public abstract void applyColorFilter(ColorFilterRef colorFilterRef);

    public long intrinsicSize() {
        // Two packed NaN floats: no intrinsic size.
        return 9205357640488583168L;
    }

    public abstract void onDraw(ContentDrawScope drawScope3);

    /**
     * scale acts as the alpha. A value of 0 or less skips onDraw, but the inset is still applied
     * and undone.
     */
    public final void draw(ContentDrawScope receiver, long srcSize, float scale, ColorFilterRef colorFilter) {
        CanvasDrawScope drawScope = receiver.canvasDrawScope;
        if (this.alpha != scale) {
            applyAlpha(scale);
            this.alpha = scale;
        }
        if (!ObjectsUtil.equalsSafe(this.colorFilter, colorFilter)) {
            applyColorFilter(colorFilter);
            this.colorFilter = colorFilter;
        }
        LayoutDirection it = receiver.getLayoutDirection();
        if (this.layoutDirection != it) {
            this.layoutDirection = it;
        }
        // Sizes are packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits.
        float m0 = Float.intBitsToFloat((int) (drawScope.intrinsicSize() >> 32));
        int srcWidthBits = (int) (srcSize >> 32);
        // The inset is the scope size minus the source size. A 100 by 80 scope with a 60 by 50
        // source insets the right by 40 and the bottom by 30, leaving a 60 by 50 area.
        float width = m0 - Float.intBitsToFloat(srcWidthBits);
        float m1 = Float.intBitsToFloat((int) (drawScope.intrinsicSize() & 0xffffffffL));
        int srcHeightBits = (int) (srcSize & 0xffffffffL);
        float height = m1 - Float.intBitsToFloat(srcHeightBits);
        ((ConfigStore) drawScope.drawContext.canvas).inset(0.0f, 0.0f, width, height);
        if (scale > 0.0f) {
            try {
                // A zero or negative source width or height also skips drawing.
                if (Float.intBitsToFloat(srcWidthBits) > 0.0f && Float.intBitsToFloat(srcHeightBits) > 0.0f) {
                    onDraw(receiver);
                }
            } catch (Throwable e) {
                ((ConfigStore) drawScope.drawContext.canvas).inset(-0.0f, -0.0f, -width, -height);
                // The inset is undone before rethrowing, so a failing onDraw leaves the canvas as
                // it found it.
                throw e;
            }
        }
        ((ConfigStore) drawScope.drawContext.canvas).inset(-0.0f, -0.0f, -width, -height);
    }
}
