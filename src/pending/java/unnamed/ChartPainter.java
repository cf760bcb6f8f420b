/*
 * Draw callback that paints a layered background under a path clip and then draws the target's own
 * content on top. Inside the clip it draws an optional base fill, then either two overlay
 * rectangles or one elevation color, then a glow shader scaled by the tonal progress, and last a
 * clamped color overlay. The finally block restores the canvas state even if one of these draws
 * throws. Two optional brushes from groupViz and trackViz are drawn after the clip is released,
 * and drawContent comes last so content sits above every layer.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChartPainter implements Function1 {
    public final CanvasDrawer memoize;
    public final ShaderRef groupViz;
    public final ShaderRef trackViz;
    public final ValueProvider color;
    public final boolean elevated2;
    public final boolean dimmed;
    public final long lightElev;
    public final ColorFilterSpec tonalState;
    public final Pair layerShader;
    public final AnimatableFloat borderColor;
    public final long alpha;

    public ChartPainter(CanvasDrawer memoize, ShaderRef groupViz, ShaderRef trackViz, ValueProvider color, boolean elevated2, boolean dimmed, long lightElev, ColorFilterSpec tonalState, Pair layerShader, AnimatableFloat borderColor, long alpha) {
        this.memoize = memoize;
        this.groupViz = groupViz;
        this.trackViz = trackViz;
        this.color = color;
        this.elevated2 = elevated2;
        this.dimmed = dimmed;
        this.lightElev = lightElev;
        this.tonalState = tonalState;
        this.layerShader = layerShader;
        this.borderColor = borderColor;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object o) {
        DrawTarget target = (DrawTarget) o;
        DrawContext context = target.scope.context;
        long size = context.size();
        // This save is balanced by HashUtil.restoreTransform in the finally block, which runs even
        // when a draw inside the try throws.
        context.canvas().save();
        // Everything drawn inside this block is clipped; the transform is restored afterwards.
        try {
            ((DrawContext) ((TransformHolder) context.transform).context).canvas().clipPath(memoize, 1);
            // Without a color provider the fill falls back to ColorValue.UNSPECIFIED, and the base
            // rectangle is drawn only when the value differs from 16L.
            long fillColor = color != null ? ((ColorValue) color.value()).value : ColorValue.UNSPECIFIED;
            if (fillColor != 16L) {
                DrawOps.drawColorRect(target, fillColor, 0L, 0L, 0.0F, 0, 126);
            }
            // elevated2 selects two stacked overlay rectangles, using the alternate pair when
            // dimmed is set; otherwise lightElev is drawn as a single fill.
            if (elevated2) {
                if (dimmed) {
                    DrawOps.drawColorRect(target, OverlayColors.FIRST_ALT, 0L, 0L, 0.0F, 3, 62);
                    DrawOps.drawColorRect(target, OverlayColors.SECOND_ALT, 0L, 0L, 0.0F, 15, 62);
                } else {
                    DrawOps.drawColorRect(target, OverlayColors.FIRST, 0L, 0L, 0.0F, 18, 62);
                    DrawOps.drawColorRect(target, OverlayColors.SECOND, 0L, 0L, 0.0F, 28, 62);
                }
            } else {
                DrawOps.drawColorRect(target, lightElev, 0L, 0L, 0.0F, 0, 126);
            }
            float progress = ((Number) tonalState.progress.current()).floatValue();
            GlowShader shader;
            // The glow is drawn only when layerShader.g holds a GlowShader and progress is above
            // zero.
            if (layerShader != null) {
                shader = (GlowShader) layerShader.g;
            } else {
                shader = null;
            }
            if (shader != null && progress > 0.0F) {
                // center packs two floats as raw bits: the high 32 bits give the first coordinate
                // and the low 32 bits the second, each read with Float.intBitsToFloat.
                long center = ((OffsetValue) tonalState.center.current()).packed;
                ShaderMath.configure(shader, Float.intBitsToFloat((int) (center >> 32)),
                        Float.intBitsToFloat((int) (center & 0xffffffffL)),
                        ShaderMath.radiusFor(progress, (Boolean) tonalState.bounded.getValue()),
                        (dimmed ? 0.15F : 1.0F) * progress);
                DrawOps.drawBrushRect(target, shader.brush, 0L, 0L, 0.0F, null, dimmed ? 12 : 15, 62);
            }
            float overlayAlpha = ((Number) borderColor.current()).floatValue();
            if (overlayAlpha > 0.0F) {
                // The animated overlay value is clamped to 0..1 before it is used as the draw
                // alpha.
                DrawOps.drawColorRect(target, alpha, 0L, 0L, MathUtil.clamp(overlayAlpha, 0.0F, 1.0F), 0, 118);
            }
        } finally {
            HashUtil.restoreTransform(context, size);
        }
        Object groupBrush = groupViz.value;
        if (groupBrush != null) {
            DrawOps.drawBrushRect(target, (BrushRef) groupBrush, 0L, 0L, 0.0F, null, 0, 126);
        }
        Object trackBrush = trackViz.value;
        if (trackBrush != null) {
            DrawOps.drawBrushRect(target, (BrushRef) trackBrush, 0L, 0L, 0.0F, null, 15, 62);
        }
        target.drawContent();
        return Unit.INSTANCE;
    }
}
