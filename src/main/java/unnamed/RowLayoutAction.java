/*
 * Places up to five children in a row inside a placement scope. The first, center, second and
 * third children go left to right, and each is centered vertically against containerWidth, which
 * is used here as the height. An optional fourth child overlays the row, offset from the center
 * child's x. Its y is animated between a resting and a target position. Its horizontal span is
 * written into the shared bounds, which collapse to zero when there is no fourth child.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RowLayoutAction implements Function1 {
   public final Placeable firstRow;
   public final int containerWidth;
   public final Placeable centerRow;
   public final Placeable secondRow;
   public final Placeable thirdRow;
   public final Placeable fourthRow;
   public final int horizontalGap;
   public final int verticalGap;
   public final Dp alignmentBias;
   public final float biasFallback;
   public final ValueProvider animationValue;
   public final float scaleFactor;
   public final ClipBounds bounds;

   public RowLayoutAction(Placeable firstRow, int containerWidth, Placeable centerRow, Placeable secondRow, Placeable thirdRow, Placeable fourthRow, int horizontalGap, int verticalGap, Dp alignmentBias, float biasFallback, ValueProvider animationValue, float scaleFactor, ClipBounds bounds) {
      this.firstRow = firstRow;
      this.containerWidth = containerWidth;
      this.centerRow = centerRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.horizontalGap = horizontalGap;
      this.verticalGap = verticalGap;
      this.alignmentBias = alignmentBias;
      this.biasFallback = biasFallback;
      this.animationValue = animationValue;
      this.scaleFactor = scaleFactor;
      this.bounds = bounds;
   }

   @Override
   public final Object invoke(Object receiver) {
      ChildPlacer placer = (ChildPlacer)receiver;
      int startX = 0;
      if (this.firstRow != null) {
         // Integer division centers the child; for example, container 50 and child height 31 give
         // y = 9.
         ChildPlacer.placeRelative(placer, this.firstRow, 0, (this.containerWidth - this.firstRow.height) / 2);
         startX = this.firstRow.width;
      }

      int centerY = (this.containerWidth - this.centerRow.height) / 2;
      ChildPlacer.placeRelative(placer, this.centerRow, startX, centerY);
      int nextX = this.centerRow.width + startX;
      if (this.secondRow != null) {
         ChildPlacer.placeRelative(placer, this.secondRow, nextX, (this.containerWidth - this.secondRow.height) / 2);
         nextX += this.secondRow.width;
      }

      if (this.thirdRow != null) {
         // nextX is not advanced after the third child because nothing is placed to its right.
         ChildPlacer.placeRelative(placer, this.thirdRow, nextX, (this.containerWidth - this.thirdRow.height) / 2);
      }

      if (this.fourthRow != null) {
         int fourthX = startX + this.horizontalGap;
         int restingY = centerY + this.verticalGap;
         // The target is either the absolute alignmentBias value in px, or the resting y moved up
         // by biasFallback px. For example, resting 20, target 10 and an animated value of 0.5
         // give y = 15.
         int targetY = this.alignmentBias != null ? placer.roundToPx(this.alignmentBias.value) : restingY - placer.roundToPx(this.biasFallback);
         // Moves from the resting position towards the target by the animated fraction.
         ChildPlacer.placeRelative(placer, this.fourthRow, fourthX,
               ButtonDefaults.roundToInt((targetY - restingY) * ((Number)this.animationValue.value()).floatValue() + restingY));
         float width = this.fourthRow.width;
         // The width is scaled by the token text size over scaleFactor before it sets the right
         // edge.
         float scaledWidth = PackedTextUnit.value(LayoutTokens.textSize) * width / this.scaleFactor;
         float padding = placer.getDensity() * LayoutTokens.padding;
         float left = fourthX;
         // The bounds extend padding × density px beyond the child on both sides.
         this.bounds.start = left - padding;
         this.bounds.end = left + scaledWidth + padding;
      } else {
         this.bounds.start = 0.0F;
         this.bounds.end = 0.0F;
      }

      return Unit.INSTANCE;
   }
}
