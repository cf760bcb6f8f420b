/*
 * Function1 draw callback whose kind byte selects one of three behaviors, each reading a live
 * float from the ValueProvider at call time. Kind 0 configures a fill-circle command, using the
 * value as both radius and padding and the packed long as the offset. The other kinds draw a
 * horizontal stroke segment near the bottom of the draw area, inset from both sides by an amount
 * the value controls. They draw nothing when the derived fraction is zero or below.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SegmentDrawer implements Function1 {
    /**
     * 0 selects circle setup, 1 the anchored segment and any other value the distributed segment.
     * The argument must be the matching DrawScope type, or the cast fails.
     */
    public final byte kind;
    public final ValueProvider valueProvider;
    public final long packedValue;

    public SegmentDrawer(ValueProvider valueProvider, long packedValue, byte kind) {
        this.kind = kind;
        this.valueProvider = valueProvider;
        this.packedValue = packedValue;
    }

    @Override
    public final Object invoke(Object obj) {
        long packedValue = this.packedValue;
        int i = this.kind;
        ValueProvider valueProvider = this.valueProvider;
        switch (i) {
            case 0:
                LayerScope fillCircleCommand = (LayerScope) obj;
                float floatValue = ((Number) valueProvider.value()).floatValue();
                fillCircleCommand.setRadius(floatValue);
                fillCircleCommand.setPadding(floatValue);
                fillCircleCommand.setOffset(packedValue);
                return Unit.INSTANCE;
            case 1:
                ContentDrawScope strokeAnchoredSegmentCommand = (ContentDrawScope) obj;
                DrawScope drawScope = strokeAnchoredSegmentCommand.drawScope;
                strokeAnchoredSegmentCommand.save();
                float floatValue2 = ((Number) valueProvider.value()).floatValue();
                if (floatValue2 > 0.0f) {
                    float lerpFloat = HealthSyncUtils.lerpFloat(strokeAnchoredSegmentCommand.toPx(TopAppBarKt.NavigationIconSize), 0.0f, floatValue2);
                    float px = strokeAnchoredSegmentCommand.toPx(TopAppBarKt.DisabledAlpha);
                    CubicBezierEasing cubicBezierEasing = WindowSizes.defaultEasing;
                    // This extra lift shrinks to 0 as the progress reaches 1. For example, a
                    // progress of 0.5 with toPx(12) = 24 gives a lift of 12 px.
                    float px2 = (1.0f - floatValue2) * strokeAnchoredSegmentCommand.toPx(12.0f);
                    // Packed size keeps the width bits high and the height bits low. y is the
                    // height minus half the stroke width minus the lift: height 100, stroke 4 and
                    // lift 12 give 86, which keeps the stroke above the bottom edge.
                    float f = Float.intBitsToFloat((int) (drawScope.getPackedSize() & 4294967295L)) - px / 2.0f - px2;
                    // x in the high 32 bits, y in the low 32 bits
                    long start = ((long) Float.floatToRawIntBits(lerpFloat) << 32) | (Float.floatToRawIntBits(f) & 4294967295L);
                    long end = ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.getPackedSize() >> 32)) - lerpFloat) << 32)
                            | (Float.floatToRawIntBits(f) & 4294967295L);
                    DrawScope.drawSegment(strokeAnchoredSegmentCommand, packedValue, start, end, px, floatValue2, 432);
                }
                return Unit.INSTANCE;
            default:
                ContentDrawScope strokeDistributedSegmentCommand = (ContentDrawScope) obj;
                DrawScope drawScope2 = strokeDistributedSegmentCommand.drawScope;
                strokeDistributedSegmentCommand.save();
                float floatValue5 = ((Number) valueProvider.value()).floatValue();
                // Here the value is a pixel distance turned into a clamped 0..1 fraction; for
                // example, 10 px over a 20 px threshold gives 0.5. This fraction gates drawing and
                // is passed to drawSegment.
                float coerceInFloat = ComposeHelpersKt.coerceInFloat(floatValue5 / strokeDistributedSegmentCommand.toPx(TopAppBarKt.HorizontalPadding), 0.0f, 1.0f);
                if (coerceInFloat > 0.0f) {
                    float px3 = floatValue5 - strokeDistributedSegmentCommand.toPx(TopAppBarKt.VerticalPadding);
                    float px4 = strokeDistributedSegmentCommand.toPx(TopAppBarKt.CornerRadius);
                    // A second clamped ratio drives the horizontal inset. It starts after the
                    // VerticalPadding distance and saturates over the CornerRadius distance.
                    float coerceInFloat2 = ComposeHelpersKt.coerceInFloat(px3 / px4, 0.0f, 1.0f);
                    float lerpFloat2 = HealthSyncUtils.lerpFloat(strokeDistributedSegmentCommand.toPx(TopAppBarKt.NavigationIconSize), 0.0f, coerceInFloat2);
                    float px5 = strokeDistributedSegmentCommand.toPx(TopAppBarKt.DisabledAlpha);
                    // This variant has no lift, so y sits half a stroke above the bottom edge.
                    float f2 = Float.intBitsToFloat((int) (drawScope2.getPackedSize() & 4294967295L)) - px5 / 2.0f;
                    long lerpBits = Float.floatToRawIntBits(lerpFloat2);
                    long start2 = (Float.floatToRawIntBits(f2) & 4294967295L) | (lerpBits << 32);
                    long end2 = ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope2.getPackedSize() >> 32)) - lerpFloat2) << 32)
                            | (Float.floatToRawIntBits(f2) & 4294967295L);
                    DrawScope.drawSegment(strokeDistributedSegmentCommand, packedValue, start2, end2, px5, coerceInFloat, 432);
                }
                return Unit.INSTANCE;
        }
    }
}
