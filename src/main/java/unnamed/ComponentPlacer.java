/*
 * Layout placement callback: fields captured at construction hold the placeables and offsets. When
 * invoked with a ChildPlacer it places up to seven placeables, skipping the optional top and
 * bottom images when they are null, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ComponentPlacer implements Function1 {
   public final Placeable topImage;
   public final int topOffset;
   public final Placeable sideImage;
   public final int sideX;
   public final int centerY;
   public final Placeable middleImage;
   public final DispatchFunction metrics;
   public final int middleY;
   public final Placeable rightImage;
   public final long widthSource;
   public final int rightInset;
   public final Placeable bottomImage;
   public final Placeable footerImage;
   public final int footerY;
   public final int bottomOffset;

   public ComponentPlacer(
      Placeable topImage,
      int topOffset,
      Placeable sideImage,
      int sideX,
      int centerY,
      Placeable middleImage,
      DispatchFunction metrics,
      int middleY,
      Placeable rightImage,
      long widthSource,
      int rightInset,
      Placeable bottomImage,
      Placeable footerImage,
      int footerY,
      int bottomOffset
   ) {
      this.topImage = topImage;
      this.topOffset = topOffset;
      this.sideImage = sideImage;
      this.sideX = sideX;
      this.centerY = centerY;
      this.middleImage = middleImage;
      this.metrics = metrics;
      this.middleY = middleY;
      this.rightImage = rightImage;
      this.widthSource = widthSource;
      this.rightInset = rightInset;
      this.bottomImage = bottomImage;
      this.footerImage = footerImage;
      this.footerY = footerY;
      this.bottomOffset = bottomOffset;
   }

   @Override
   public final Object invoke(Object receiver) {
      // metrics.constant supplies the shared x position of the middle and bottom images.
      int centerX = this.metrics.constant;
      ChildPlacer scope = (ChildPlacer) receiver;
      if (this.topImage != null) {
         // A positive topOffset lifts the top image above the origin.
         ChildPlacer.placeRelative(scope, this.topImage, 0, -this.topOffset);
      }
      // Side and right images are centered vertically on centerY.
      ChildPlacer.placeRelative(scope, this.sideImage, this.sideX, this.centerY - this.sideImage.height / 2);
      // Right-aligns the right image inside the width that ConstraintUtils.maxWidth reads from
      // widthSource. For example, width 300, inset 16 and image width 40 give x = 244.
      int rightX = ConstraintUtils.maxWidth(this.widthSource) - this.rightInset - this.rightImage.width;
      int rightY = this.centerY - this.rightImage.height / 2;
      ChildPlacer.placeRelative(scope, this.middleImage, Integer.valueOf(centerX).intValue(), this.middleY);
      ChildPlacer.placeRelative(scope, this.rightImage, rightX, rightY);
      if (this.bottomImage != null) {
         int bottomX = Integer.valueOf(centerX).intValue();
         ChildPlacer.placeRelative(scope, this.bottomImage, bottomX, this.bottomOffset);
      }
      // The footer is always placed at the left edge, x 0.
      ChildPlacer.placeRelative(scope, this.footerImage, 0, this.footerY);
      return Unit.INSTANCE;
   }
}
