/*
 * A draw callback that paints, in order, an optional glow from a runtime shader, a primary brush,
 * an optional secondary brush, and finally the node's own content on top. The glow's position,
 * color and width follow the current values of the animation state.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawLayerLambda implements Function1 {
   public final ColorFilterSpec animationState;
   public final Pair colorPair;
   public final float strokeWidth;
   public final int strokeCap;
   public final StaticShaderBrush primaryLayer;
   public final StaticShaderBrush secondaryLayer;

   public DrawLayerLambda(ColorFilterSpec animationState, Pair colorPair, float strokeWidth, int strokeCap, StaticShaderBrush primaryLayer, StaticShaderBrush secondaryLayer) {
      this.animationState = animationState;
      this.colorPair = colorPair;
      this.strokeWidth = strokeWidth;
      this.strokeCap = strokeCap;
      this.primaryLayer = primaryLayer;
      this.secondaryLayer = secondaryLayer;
   }

   @Override
   public final Object invoke(final Object scopeObject) {
      // The second element of colorPair is cast to RuntimeShaderHolder when the glow is drawn.
      Object shader = this.colorPair.getSecond();
      ContentDrawScope scope = (ContentDrawScope)scopeObject;
      ColorFilterSpec animationState = this.animationState;
      float alpha = ((Number)animationState.alpha.currentValue()).floatValue();
      // The glow is skipped when alpha is 0 or below. Its stroke width scales with alpha; for
      // example, a strokeWidth of 8 at alpha 0.5 gives 4.
      if (alpha > 0.0F) {
         long center = ((PackedOffset)animationState.center.currentValue()).packedValue;
         // The packed center holds x's float bits in the high 32 bits and y's in the low 32. The
         // glow color depends on both alpha and isRtl.
         EmptyMarker.drawGlow((RuntimeShaderHolder)shader, Float.intBitsToFloat((int)(center >> 32)), Float.intBitsToFloat((int)(center & 4294967295L)), EmptyMarker.glowColor(alpha, (Boolean)animationState.isRtl.getValue()), this.strokeWidth * alpha);
         RuntimeShaderHolder shaderHolder = (RuntimeShaderHolder)shader;
         DrawOps.drawBrush(scope, shaderHolder.brush, 0L, 0L, 0.0F, null, this.strokeCap, 62);
      }

      DrawOps.drawBrush(scope, this.primaryLayer, 0L, 0L, 0.0F, null, 0, 126);
      StaticShaderBrush secondaryLayer = this.secondaryLayer;
      // The secondary layer is optional and is drawn only when it is non-null.
      if (secondaryLayer != null) {
         DrawOps.drawBrush(scope, secondaryLayer, 0L, 0L, 0.0F, null, 15, 62);
      }

      // Content is drawn last, so it appears above every brush layer.
      scope.drawContent();
      return Unit.INSTANCE;
   }
}
