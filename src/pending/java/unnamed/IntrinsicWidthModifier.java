/*
 * Layout modifier that sizes its child to the child's own minimum or maximum intrinsic width,
 * chosen by mode, while height queries pass straight through. Both width queries answer with the
 * chosen intrinsic, and measure fixes the width to it, optionally combined with the incoming
 * constraints.
 */
package unnamed;

public final class IntrinsicWidthModifier extends BaseModifierNode implements MeasurePolicy3 {
   public boolean constrainToIncoming;
   public IntrinsicMode mode;

   @Override
   public final int maxIntrinsicWidth(OwnerNode owner, MeasurableChild child, int height) {
      return this.mode == IntrinsicMode.Min ? child.minIntrinsicWidth(height) : child.maxIntrinsicWidth(height);
   }

   @Override
   public final int minIntrinsicHeight(OwnerNode owner, MeasurableChild child, int width) {
      return child.minIntrinsicHeight(width);
   }

   @Override
   public final int maxIntrinsicHeight(OwnerNode owner, MeasurableChild child, int width) {
      return child.maxIntrinsicHeight(width);
   }

   @Override
   public final int minIntrinsicWidth(OwnerNode owner, MeasurableChild child, int height) {
      return this.mode == IntrinsicMode.Min ? child.minIntrinsicWidth(height) : child.maxIntrinsicWidth(height);
   }

   @Override
   public final LayoutResult measure(MeasureContext scope, MeasurableChild child, long constraints) {
      boolean useMin;
      if (this.mode == IntrinsicMode.Min) {
         useMin = true;
      } else {
         useMin = false;
      }

      int intrinsicWidth;
      if (useMin) {
         // The intrinsic is asked at the incoming maximum height; for example with mode Min and a
         // child whose minimum width there is 80, the child is measured at exactly width 80 and
         // any height.
         intrinsicWidth = child.minIntrinsicWidth(ConstraintUtils.maxHeight(constraints));
      } else {
         intrinsicWidth = child.maxIntrinsicWidth(ConstraintUtils.maxHeight(constraints));
      }

      int width = intrinsicWidth;
      // A negative intrinsic becomes 0, which keeps the fixed width below a valid constraint
      // value.
      if (intrinsicWidth < 0) {
         width = 0;
      }

      if (width < 0) {
         ErrorUtils.throwIllegalArgument("width must be >= 0");
      }

      // fix the width to the intrinsic one, leave the height unbounded
      long fixedWidth = ConstraintsFactory.create(width, width, 0, Integer.MAX_VALUE);
      // With constrainToIncoming the fixed width is merged with the parent's constraints through
      // constrain; otherwise the parent's limits are ignored and the child gets exactly the
      // intrinsic width.
      MeasuredItem placeable = child.measure(this.constrainToIncoming ? ConstraintsFactory.constrain(constraints, fixedWidth) : fixedWidth);
      int placedWidth = placeable.width;
      int placedHeight = placeable.height;
      LayoutActionDispatcher placement = new LayoutActionDispatcher(placeable, (byte)4);
      // The node reports the child's measured size as its own and places it through the dispatcher
      // built above.
      return scope.layout(placedWidth, placedHeight, EmptyValues.emptyMap, placement);
   }
}
