/*
 * Builds the draw effect for a shadowed surface. It reads the packed size from the draw context
 * and picks a corner radius and a shape mode. It writes these into the edge shader taken from the
 * first element of the shadows pair and, for non-drawable styles, into the shadow shader too. It
 * then hands the resulting brushes, with the color filter, stroke width and shadow color, to a
 * DrawLayerLambda through createEffect.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class ShadowDrawer2 implements Function1 {
    public final ColorFilterSpec colorFilter;
    public final ButtonStyleKey brush;
    public final float strokeWidth;
    public final Pair shadows;
    public final int shadowColor;
    public final SurfaceStyle style;
    public final RuntimeShaderHolder shadowLayer;
    public final float cornerRadius;

    public ShadowDrawer2(SurfaceStyle style, float cornerRadius, Pair shadows, ButtonStyleKey brush, RuntimeShaderHolder shadowLayer, ColorFilterSpec colorFilter, float strokeWidth, int shadowColor) {
        this.style = style;
        this.cornerRadius = cornerRadius;
        this.shadows = shadows;
        this.brush = brush;
        this.shadowLayer = shadowLayer;
        this.colorFilter = colorFilter;
        this.strokeWidth = strokeWidth;
        this.shadowColor = shadowColor;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawContext drawContext = (DrawContext) obj;
        drawContext.getClass();
        // The packed size keeps the width's float bits in the high 32 bits and the height's in the
        // low 32 bits, so a shift or a mask followed by Float.intBitsToFloat recovers each side.
        float width = Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() >> 32));
        float height = Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() & 4294967295L));
        // The default radius is half the shorter side: 100 by 40 gives 20, which rounds the short
        // ends fully.
        float radius = Math.min(width, height) / 2.0F;
        // Shape mode stays 2 for drawable styles and for non-drawable styles without a corner
        // radius unless elongated (then 1); it becomes 3 when a non-drawable style has an explicit
        // corner radius.
        float shapeMode = 2.0F;
        // A shape whose sides differ by at least half a pixel is not treated as a circle
        boolean elongated = Math.abs(Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() >> 32))
                - Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() & 4294967295L))) >= 0.5F;

        SurfaceStyle style = this.style;
        float cornerRadius = this.cornerRadius;
        if (style.drawable) {
            // NaN marks an unset corner radius; a set one is scaled by density and capped at half
            // the shorter side, e.g. 8 at density 2.5 gives 20, and min(20, 20) is 20.
            if (!DpValues.isEqual(cornerRadius, Float.NaN)) {
                radius = Math.min(drawContext.getDensity() * cornerRadius, radius);
            }
        } else if (DpValues.isEqual(cornerRadius, Float.NaN)) {
            if (elongated) {
                shapeMode = 1.0F;
            }
        } else {
            radius = Math.min(drawContext.getDensity() * cornerRadius, radius);
            shapeMode = 3.0F;
        }

        PaintInfo defaultStyle = ElevationShadows.defaultShadowStyle;
        RuntimeShaderHolder edgeLayer = (RuntimeShaderHolder) this.shadows.getFirst();
        width = Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() >> 32));
        height = Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() & 4294967295L));
        ButtonStyleKey brush = this.brush;
        // The edge layer's uniforms are written for every style; only the shadow layer below
        // depends on the style.
        ElevationShadows.setShadowUniforms(drawContext, edgeLayer, width, height, radius, shapeMode, elongated, brush);
        boolean drawable = style.drawable;
        RuntimeShaderHolder shadowLayer = this.shadowLayer;
        // Non-drawable styles also configure the separate shadow layer, then zero the u_edge
        // uniform on the edge shader and u_shadow on the shadow shader.
        if (!drawable) {
            width = Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() >> 32));
            height = Float.intBitsToFloat((int) (drawContext.scope.getPackedSize() & 4294967295L));
            ElevationShadows.setShadowUniforms(drawContext, shadowLayer, width, height, radius, shapeMode, elongated, brush);
            edgeLayer.getClass();
            shadowLayer.getClass();
            edgeLayer.shader.setFloatUniform("u_edge", 0.0F);
            shadowLayer.shader.setFloatUniform("u_shadow", 0.0F);
        }

        edgeLayer.getClass();
        StaticShaderBrush edgeBrush = edgeLayer.brush;
        StaticShaderBrush shadowBrush;
        // Drawable styles pass a null shadow brush, so the layer lambda gets only the edge brush.
        if (!drawable) {
            shadowLayer.getClass();
            shadowBrush = shadowLayer.brush;
        } else {
            shadowBrush = null;
        }

        // createEffect also stores the new effect on the draw context before returning it.
        return drawContext.createEffect(new DrawLayerLambda(this.colorFilter, this.shadows, this.strokeWidth, this.shadowColor, edgeBrush, shadowBrush));
    }
}
