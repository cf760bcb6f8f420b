/*
 * Layout and draw node that sizes and paints a Painter inside its bounds. Sizes are packed longs,
 * with the width's float bits in the high 32 bits and the height's in the low 32. Measurement goes
 * through scaleConstraints, which derives constraints from the painter's size scaled by
 * contentScale when sizeToIntrinsics is set and the painter reports a size. Drawing in M repeats
 * the scaling against the actual draw size, then shifts the canvas by the alignment offset around
 * the painter's draw call.
 */
package unnamed;

public final class PainterModifier extends ModifierNode implements MeasurePolicy3, DrawModifier {
  public Painter painter;
  public boolean sizeToIntrinsics;
  public df alignment;
  public LongCombiner contentScale;
  public float alpha;
  public ColorFilterRef colorFilter;

  // 9205357640488583168L is the packed value of an unspecified size.
  public static boolean isFiniteHeight(long packedSize) {
    if (SizeValue.a(packedSize, 9205357640488583168L)) {
      return false;
    }
    // Reads the low 32 bits as the height float; clearing the sign bit and comparing against the
    // infinity bit pattern rejects both infinities and NaN.
    float height = Float.intBitsToFloat((int) (packedSize & 4294967295L));
    return ((Float.floatToRawIntBits(height) & 2147483647) < 2139095040);
  }

  public static boolean isFiniteWidth(long packedSize) {
    if (SizeValue.a(packedSize, 9205357640488583168L)) {
      return false;
    }
    // Same test as isFiniteHeight, applied to the width in the high 32 bits.
    float width = Float.intBitsToFloat((int) (packedSize >> 32));
    return ((Float.floatToRawIntBits(width) & 2147483647) < 2139095040);
  }

  @Override
  public final boolean E0() {
    return false;
  }

  @Override
  public final void M(ContentDrawScope scope) {
    CanvasDrawScope drawParams = scope.f;
    long originalSize = this.painter.intrinsicSize();
    // Each axis of the intrinsic size that is not finite is replaced by the draw area's size on
    // that axis.
    float intrinsicWidth = isFiniteWidth(originalSize) ? (float) Float.intBitsToFloat((int) (originalSize >> 32)) : Float.intBitsToFloat((int) (drawParams.d() >> 32));
    float intrinsicHeight = isFiniteHeight(originalSize) ? (float) Float.intBitsToFloat((int) (originalSize & 4294967295L)) : Float.intBitsToFloat((int) (drawParams.d() & 4294967295L));
    long paintSize = ((long) Float.floatToRawIntBits(intrinsicWidth) << 32) | (Float.floatToRawIntBits(intrinsicHeight) & 4294967295L);
    long finalSize = 0;
    // With a zero-width or zero-height draw area, finalSize stays 0, which packs 0f by 0f, so the
    // painter draws at size zero. Otherwise, for an intrinsic 100 by 50 in a 200 by 200 area with
    // a scale of 2 on both axes, finalSize becomes 200 by 100.
    if (Float.intBitsToFloat((int) (drawParams.d() >> 32)) != 0.0f && Float.intBitsToFloat((int) (drawParams.d() & 4294967295L)) != 0.0f) {
      long scale = this.contentScale.e(paintSize, drawParams.d());
      finalSize = GeometryUtils.multiplyPackedFloats(paintSize, scale);
    }

    float centerX = Float.intBitsToFloat((int) (finalSize >> 32));
    float centerY = Float.intBitsToFloat((int) (finalSize & 4294967295L));
    // Both sizes are rounded to whole pixels before alignment; in the example above, a 200 by 100
    // box is placed inside 200 by 200.
    long alignedOffset = this.alignment.a((((long) Math.round(centerX)) << 32) | (Math.round(centerY) & 4294967295L),
        (((long) Math.round(Float.intBitsToFloat((int) (drawParams.d() >> 32)))) << 32)
            | (Math.round(Float.intBitsToFloat((int) (drawParams.d() & 4294967295L))) & 4294967295L),
        scope.getLayoutDirection());

    int offsetX = (int) (alignedOffset >> 32);
    int offsetY = (int) (alignedOffset & 4294967295L);
    ((ConfigStore) drawParams.drawContext.a).B((float) offsetX, (float) offsetY);
    // The translation is undone in finally so a throwing painter never leaves the canvas shifted
    // for later drawing.
    try {
      this.painter.draw(scope, finalSize, this.alpha, this.colorFilter);
    } finally {
      ((ConfigStore) drawParams.drawContext.a).B((float) (-((float) offsetX)), (float) (-((float) offsetY)));
    }
    scope.a();
  }

  public final boolean shouldSizeToIntrinsics() {
    // A painter whose intrinsic size is the unspecified value never drives measurement, even when
    // sizeToIntrinsics is set.
    return this.sizeToIntrinsics && this.painter.intrinsicSize() != 9205357640488583168L;
  }

  @Override
  public final int S(OwnerNode node, Measurable measurable, int height) {
    if (!shouldSizeToIntrinsics()) {
      return measurable.S(height);
    }
    long constraints = scaleConstraints(jv.b(0, 0, 0, height, 7));
    // Answers the larger of the value read from the scaled constraints and the child's own answer,
    // so the result is never below the child's; f, n and z follow the same pattern.
    return Math.max(ConstraintUtils.j(constraints), measurable.S(height));
  }

  public final long scaleConstraints(long constraints) {
    boolean isFixedWidth = ConstraintUtils.d(constraints) && ConstraintUtils.c(constraints);
    boolean isFixedHeight = ConstraintUtils.f(constraints) && ConstraintUtils.e(constraints);

    if (!shouldSizeToIntrinsics() && isFixedWidth || isFixedHeight) {
      return ConstraintUtils.a(constraints, ConstraintUtils.h(constraints), 0, ConstraintUtils.g(constraints), 0, 10);
    }

    long intrinsicSize = this.painter.intrinsicSize();
    // Axes where the painter has no finite size take their value from the constraints instead.
    int targetWidth = isFiniteWidth(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize >> 32))) : ConstraintUtils.j(constraints);
    int targetHeight = isFiniteHeight(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize & 4294967295L))) : ConstraintUtils.i(constraints);

    targetWidth = jv.g(targetWidth, constraints);
    targetHeight = jv.f(targetHeight, constraints);

    long packedTarget = ((long) Float.floatToRawIntBits(targetWidth) << 32) | (Float.floatToRawIntBits(targetHeight) & 4294967295L);
    long finalSize = 0;

    if (shouldSizeToIntrinsics()) {
      float sourceWidth = isFiniteWidth(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (this.painter.intrinsicSize() >> 32)) : Float.intBitsToFloat((int) (packedTarget >> 32));
      float sourceHeight = isFiniteHeight(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (this.painter.intrinsicSize() & 4294967295L)) : Float.intBitsToFloat((int) (packedTarget & 4294967295L));

      long sourcePacked = ((long) Float.floatToRawIntBits(sourceWidth) << 32) | (Float.floatToRawIntBits(sourceHeight) & 4294967295L);
      // A zero target on either axis collapses the size to 0 rather than asking contentScale to
      // scale into nothing.
      if (Float.intBitsToFloat((int) (packedTarget >> 32)) == 0.0f || Float.intBitsToFloat((int) (packedTarget & 4294967295L)) == 0.0f) {
        finalSize = 0;
      } else {
        finalSize = GeometryUtils.multiplyPackedFloats(sourcePacked, this.contentScale.e(sourcePacked, packedTarget));
      }
    } else {
      // Without intrinsic sizing, the coerced target is used as is.
      finalSize = packedTarget;
    }

    int finalWidth = jv.g(Math.round(Float.intBitsToFloat((int) (finalSize >> 32))), constraints);
    int finalHeight = jv.f(Math.round(Float.intBitsToFloat((int) (finalSize & 4294967295L))), constraints);
    return ConstraintUtils.a(constraints, finalWidth, 0, finalHeight, 0, 10);
  }

  @Override
  public final MeasureResult e(MeasureScope scope, Measurable measurable, long constraints) {
    // The child is measured with the scaled constraints and laid out at its measured width and
    // height.
    Placeable placeable = measurable.e(scaleConstraints(constraints));

    return scope.D(placeable.f, placeable.g, b90.f, new LayoutActionDispatcher(placeable, (byte) 6));
  }

  @Override
  public final int f(OwnerNode node, Measurable measurable, int height) {
    if (!shouldSizeToIntrinsics()) {
      return measurable.a0(height);
    }
    long constraints = scaleConstraints(jv.b(0, 0, 0, height, 7));
    return Math.max(ConstraintUtils.j(constraints), measurable.a0(height));
  }

  @Override
  public final int n(OwnerNode node, Measurable measurable, int width) {
    if (!shouldSizeToIntrinsics()) {
      return measurable.f(width);
    }
    long constraints = scaleConstraints(jv.b(0, width, 0, 0, 13));
    return Math.max(ConstraintUtils.i(constraints), measurable.f(width));
  }

  @Override
  public final String toString() {
    Painter painter = this.painter;
    df alignment = this.alignment;
    boolean sizeToIntrinsics = this.sizeToIntrinsics;
    float alpha = this.alpha;
    ColorFilterRef colorFilter = this.colorFilter;
    return "PainterModifier(painter=" + painter + ", sizeToIntrinsics=" + sizeToIntrinsics + ", alignment=" + alignment + ", alpha=" + alpha + ", colorFilter=" + colorFilter + ")";
  }

  @Override
  public final int z(OwnerNode node, Measurable measurable, int width) {
    if (!shouldSizeToIntrinsics()) {
      return measurable.b0(width);
    }
    long constraints = scaleConstraints(jv.b(0, width, 0, 0, 13));
    return Math.max(ConstraintUtils.i(constraints), measurable.b0(width));
  }
}
