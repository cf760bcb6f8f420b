/*
 * Draws a rounded-rect effect when invoked with a draw scope. It clamps a corner radius, builds a
 * rounded-rect path over the full drawing area, optionally prepares two runtime shaders, and hands
 * everything to a ChartPainter passed to the scope's c method, whose result it returns. The two
 * shaders are wired in only when the pair's f element and shadowShader are both present; otherwise
 * the ShaderRef holders stay as newly created.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ShadowDrawer implements Function1 {
    public final float sizeFraction;
    public final Pair shaderPair;
    public final RuntimeShaderHolder shadowShader;
    public final boolean inverted;
    public final ValueProvider shadowShape;
    public final boolean enabled;
    public final long colorValue;
    public final ColorFilterSpec brush;
    public final AnimatableFloat layerSpec;
    public final long offsetValue;

    public ShadowDrawer(float sizeFraction, Pair pair, RuntimeShaderHolder shadowShader,
            boolean inverted, ValueProvider shadowShape, boolean enabled, long colorValue,
            ColorFilterSpec brush, AnimatableFloat layerSpec, long offsetValue) {
        this.sizeFraction = sizeFraction;
        this.shaderPair = pair;
        this.shadowShader = shadowShader;
        this.inverted = inverted;
        this.shadowShape = shadowShape;
        this.enabled = enabled;
        this.colorValue = colorValue;
        this.brush = brush;
        this.layerSpec = layerSpec;
        this.offsetValue = offsetValue;
    }

    @Override
    public final Object invoke(Object drawScope) {
        yj drawContext = (yj) drawScope;

        // Calculate clamped radius: never more than half the shorter side
        float radius = drawContext.b() * this.sizeFraction;
        // f.d() packs two floats in its high and low 32 bits. For example, b() of 2 with
        // sizeFraction 10 gives 20, and packed values 100 and 30 cap it at 15.
        float halfMinDim = Math.min(
            Float.intBitsToFloat((int)(drawContext.f.d() >> 32)),
            Float.intBitsToFloat((int)(drawContext.f.d() & 0xFFFFFFFFL))
        ) / 2.0f;
        radius = Math.min(radius, halfMinDim);

        // Create path for the rounded rect
        CanvasDrawer canvas = CanvasFactory.create();
        ContentBounds bounds = MapUtils.boundsOf(0L, drawContext.f.d());
        // The same radius fills both halves, so unpacking and repacking below yields an identical
        // pair, and all four corners get equal circular radii.
        long cornerRadii = ((long)Float.floatToRawIntBits(radius) << 32)
            | ((long)Float.floatToRawIntBits(radius) & 0xFFFFFFFFL);
        float cr = Float.intBitsToFloat((int)(cornerRadii >> 32));
        float ct = Float.intBitsToFloat((int)(cornerRadii & 0xFFFFFFFFL));
        float cl = bounds.left;
        float cb = bounds.top;
        float cri = bounds.right;
        float crb = bounds.bottom;
        long packedCr = ((long)Float.floatToRawIntBits(cr) << 32)
            | ((long)Float.floatToRawIntBits(ct) & 0xFFFFFFFFL);
        CanvasDrawer.addRoundRect(canvas, new vy1(
            cl, cb, cri, crb, packedCr, packedCr, packedCr, packedCr));

        RuntimeShaderHolder edgeShader = null;

        // A null shaderPair leaves edgeShader null, which skips all shader setup below.
        if (this.shaderPair != null) {
            edgeShader = (RuntimeShaderHolder) this.shaderPair.f;
        }

        ShaderRef edgeRef = new ShaderRef();
        ShaderRef shadowRef = new ShaderRef();

        if (edgeShader != null) {
            RuntimeShaderHolder srcShader = this.shadowShader;
            if (srcShader != null) {
                PaintInfo defaultPaint = ElevationShadows.defaultShadowStyle;
                // Both shaders receive the same packed dimensions, radius and inverted flag, and
                // their uniforms u_edge and u_shadow are then set to 0.
                ElevationShadows.prepareShader(drawContext, edgeShader,
                    Float.intBitsToFloat((int)(drawContext.f.d() >> 32)),
                    Float.intBitsToFloat((int)(drawContext.f.d() & 0xFFFFFFFFL)),
                    radius, this.inverted);
                ElevationShadows.prepareShader(drawContext, srcShader,
                    Float.intBitsToFloat((int)(drawContext.f.d() >> 32)),
                    Float.intBitsToFloat((int)(drawContext.f.d() & 0xFFFFFFFFL)),
                    radius, this.inverted);

                edgeShader.shader.setFloatUniform("u_edge", 0.0f);

                srcShader.shader.setFloatUniform("u_shadow", 0.0f);
                // The refs carry their effects only after both shaders are prepared, and
                // ChartPainter receives them in that state.
                edgeRef.shader = edgeShader.effect;
                shadowRef.shader = srcShader.effect;
            }
        }

        ChartPainter renderEffect = new ChartPainter(
            canvas, edgeRef, shadowRef, this.shadowShape,
            this.enabled, this.inverted, this.colorValue,
            this.brush, this.shaderPair, this.layerSpec,
            this.offsetValue);

        return drawContext.c(renderEffect);
    }
}
