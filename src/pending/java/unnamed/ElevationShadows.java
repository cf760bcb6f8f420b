/*
 * Fills the uniforms of a runtime shader that draws a shadowed, edged button shape.
 * applyElevationShadow picks rectangle or square mode and a light or dark style, then
 * setShadowUniforms writes three float arrays in a fixed order: common geometry, shadow parameters
 * scaled by the style and display density, and edge widths and curves. Shared colours and a
 * default paint style are also held here.
 */
package unnamed;

public abstract class ElevationShadows {
   public static final PaintInfo defaultShadowStyle = new PaintInfo(16.0F, ColorFormat.DEFAULT, 1078774989L, 36);
   public static final long lightShadowColor = ColorUtils.fromInt(1714631475);
   public static final long darkShadowColor = ColorUtils.fromLong(2583033333L);
   public static final long outerShadowColor = ColorUtils.fromLong(3425052198L);
   public static final long innerShadowColor = ColorUtils.fromLong(3011477375L);
   public static final long highlightColor = ColorUtils.fromInt(335544320);
   public static final long borderColor = ColorUtils.fromInt(654311423);

   // cube root by bisection, then smoothstep of the result
   public static float cubicRootSmoothstep(float value) {
      float low = 0.0F;
      float high = 1.0F;

      for (int i = 0; i < 24; ++i) {
         float mid = (low + high) / 2.0F;
         if (mid * mid * mid < value) {
            low = mid;
         } else {
            high = mid;
         }
      }

      float root = (low + high) / 2.0F;
      return 3.0F * root * root - 2.0F * root * root * root;
   }

   public static void setShadowUniforms(DrawContext context, RuntimeShaderHolder holder, float width, float height, float radius, float shapeMode, boolean isRect, ButtonStyleKey style) {
      // Width and height appear twice around two zeros, and the radius is repeated for four
      // corners; the order must match what the shader reads.
      float[] common = new float[]{width, height, 0.0F, 0.0F, width, height, radius, radius, radius, radius, shapeMode, 1.0F};
      holder.shader.setFloatUniform("u_commonArray", common);
      holder.shader.setFloatUniform("u_shadow", 1.0F);
      ShadowShaderParams shadow;
      if (isRect) {
         shadow = ButtonDefaults.rectShadowParams;
      } else {
         shadow = ButtonDefaults.squareShadowParams;
      }

      float shadowStrength = style.shadowStrength;
      float shadowSpread = style.shadowSpread;
      float shadowBlur = style.shadowBlur;
      float density = context.getDensity();
      // Density is clamped to at least 1, so unit never drops below 0.34. Sizes below 1 count as
      // 1. Example: density 2 and width 100 give unit 0.68 and widthRatio about 147.
      float unit = Math.max(1.0F, density) * 0.34F;
      float widthRatio = Math.max(1.0F, width) / unit;
      float heightRatio = Math.max(1.0F, height) / unit;
      float[] color = shadow.color;
      float red = color[0];
      float green = color[1];
      float blue = color[2];
      float[] spread = shadow.spread;
      float spreadX = spread[0] * shadowSpread;
      float spreadY = spread[1] * shadowSpread;
      float blur = spread[2] * shadowBlur;
      float intensity = shadow.intensity * shadowStrength * unit;
      float[] offset = shadow.offset;
      float offsetX = offset[0] * unit;
      float offsetY = offset[1] * unit;
      float[] aspect = shadow.aspect;
      float aspectX = aspect[0];
      float[] stretch = shadow.stretch;
      // The stretch's excess over 1 shrinks as the shape grows relative to unit, so large shapes
      // get a stretch close to 1.
      float stretchX = (stretch[0] - 1.0F) * aspectX / widthRatio + 1.0F;
      float aspectY = aspect[1];
      // Sixteen floats: colour, spread, blur, intensity, offset and stretch, then constants, one
      // of which is scaled by shadowStrength and unit.
      float[] shadowArray = new float[]{red, green, blue, spreadX, spreadY, blur, intensity, offsetX, offsetY, stretchX,
              (stretch[1] - 1.0F) * aspectY / heightRatio + 1.0F, 4.0F, 0.9F, 20.0F * shadowStrength * unit, 4.0F, 0.7F};
      holder.shader.setFloatUniform("u_shadowArray", shadowArray);
      holder.shader.setFloatUniform("u_edge", 1.0F);
      EdgeShaderParams edge;
      if (isRect) {
         edge = ButtonDefaults.rectEdgeParams;
      } else {
         edge = ButtonDefaults.squareEdgeParams;
      }

      float styleEdgeWidth = style.edgeWidth;
      float edgeWidth = context.getDensity() * styleEdgeWidth;
      float edgeStrength = style.edgeStrength;
      float edgeDensity = context.getDensity();
      float[] curve = edge.curve;
      // Same density-based unit as the shadow block, recomputed for the edge ratios.
      float edgeUnit = Math.max(1.0F, edgeDensity) * 0.34F;
      float edgeWidthRatio = Math.max(1.0F, width) / edgeUnit;
      float edgeHeightRatio = Math.max(1.0F, height) / edgeUnit;
      float[] referenceSize = edge.referenceSize;
      float referenceWidth = Math.max(referenceSize[0], 1.0F);
      float referenceHeight = Math.max(referenceSize[1], 1.0F);
      float[] inner = edge.innerWidths;
      float innerSum = inner[0] + inner[1];
      float[] outer = edge.outerWidths;
      // total is the larger of the inner and outer width sums, floored at 0.0001 so the division
      // below never divides by zero.
      float total = Math.max(Math.max(innerSum, outer[0] + outer[1]), 0.0001F);
      // a missing or non-positive edge width keeps the default widths
      float widthScale = (Float.isNaN(edgeWidth) || !(edgeWidth > 0.0F) ? total : edgeWidth) / total;
      float[] edgeArray = new float[16];
      float[] edgeColor = edge.color;
      edgeArray[0] = edgeColor[0];
      edgeArray[1] = edgeColor[1];
      edgeArray[2] = edgeColor[2];
      // Each scaled width is floored at 2.
      edgeArray[3] = Math.max(inner[0] * widthScale, 2.0F);
      edgeArray[4] = Math.max(inner[1] * widthScale, 2.0F);
      edgeArray[5] = Math.max(outer[0] * widthScale, 2.0F);
      edgeArray[6] = Math.max(outer[1] * widthScale, 2.0F);
      float[] edgeIntensity = edge.intensity;
      edgeArray[7] = edgeIntensity[0] * edgeStrength;
      edgeArray[8] = edgeIntensity[1] * edgeStrength;
      // The two curve pairs are written into slots 9-10 and 11-12, which are accumulated below.
      ShaderMath.putEdgeCurve(curve[0], curve[1], referenceWidth, referenceHeight, edgeWidthRatio, edgeHeightRatio, edgeArray, 9, 10);
      ShaderMath.putEdgeCurve(curve[2], curve[3], referenceWidth, referenceHeight, edgeWidthRatio, edgeHeightRatio, edgeArray, 11, 12);
      // The second value of each pair becomes a running end, so each pair holds a start and an
      // end. Example: 2 and 3 become 2 and 5.
      edgeArray[4] += edgeArray[3];
      edgeArray[6] += edgeArray[5];
      edgeArray[10] += edgeArray[9];
      edgeArray[12] += edgeArray[11];
      edgeArray[13] = 0.0F;
      edgeArray[14] = 4.0F;
      edgeArray[15] = 0.8F;
      holder.shader.setFloatUniform("u_edgeArray", edgeArray);
   }

   public static void applyElevationShadow(DrawContext context, RuntimeShaderHolder holder, float width, float height, float radius, boolean dark) {
      boolean isRect;
      // Shapes whose sides differ by at least 0.5 count as rectangles; all others use square mode
      // 2 and the square styles.
      if (Math.abs(width - height) >= 0.5F) {
         isRect = true;
      } else {
         isRect = false;
      }

      float shapeMode;
      if (isRect) {
         shapeMode = 1.0F;
      } else {
         shapeMode = 2.0F;
      }

      ButtonStyleKey style;
      if (isRect) {
         if (dark) {
            style = ButtonDefaults.darkRectStyle;
         } else {
            style = ButtonDefaults.lightRectStyle;
         }
      } else if (dark) {
         style = ButtonDefaults.darkSquareStyle;
      } else {
         style = ButtonDefaults.lightSquareStyle;
      }

      setShadowUniforms(context, holder, width, height, radius, shapeMode, isRect, style);
   }
}
