/*
 * Places measured children at packed integer offsets, optionally mirroring x for right-to-left
 * layouts and attaching a layer block. Every static helper calls applyClipping before place, so
 * the placer's clipEnabled flag is copied onto each ClippablePlaceable at placement time. Offsets
 * then pass through OffsetMath.applyOffset together with the placeable's placementMode.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ChildPlacer implements Density {
    /**
     * Copied onto clippable placeables by applyClipping, so it must be set before children are
     * placed.
     */
    public boolean clipEnabled;

    /**
     * The default returns NaN for every rule; subclasses may override it.
     */
    public float alignmentOf(AlignmentRule alignmentRule) {
        return Float.NaN;
    }

    public abstract LayoutDirection getLayoutDirection();

    public abstract int getMeasuredWidth();

    public static void placeAt(ChildPlacer placer, Placeable placeable, int x, int y) {
        placer.applyClipping(placeable);
        // x fills the high 32 bits and y the low 32; masking y keeps a negative y from
        // sign-extending over x, so x 3 and y -1 pack to 0x00000003FFFFFFFF.
        long l = (long) x;
        long l1 = (long) y;
        placeable.place(OffsetMath.applyOffset((l << 32) | (l1 & 4294967295L), placeable.placementMode), 0.0f, null);
    }

    public static void placeAtOffset(ChildPlacer placer, Placeable placeable, long offset) {
        placer.applyClipping(placeable);
        placeable.place(OffsetMath.applyOffset(offset, placeable.placementMode), 0.0f, null);
    }

    public static void placeRelative(ChildPlacer placer, Placeable placeable, int x, int y) {
        long offsetPacked = (((long) x) << 32) | (((long) y) & 0xFFFFFFFFL);
        // A zero measured width also skips mirroring, so the offset is used as given.
        if (placer.getLayoutDirection() == LayoutDirection.Ltr || placer.getMeasuredWidth() == 0) {
            placer.applyClipping(placeable);
            placeable.place(OffsetMath.applyOffset(offsetPacked, placeable.placementMode), 0.0f, null);
            return;
        }
        // Mirror the x position for right-to-left layouts
        int rtlX = placer.getMeasuredWidth() - placeable.width - (int) (offsetPacked >> 32);
        // y is unpacked and repacked unchanged; only the x half changes.
        long rtlOffset = (((long) rtlX) << 32) | ((long) ((int) (offsetPacked & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
        placer.applyClipping(placeable);
        placeable.place(OffsetMath.applyOffset(rtlOffset, placeable.placementMode), 0.0f, null);
    }

    public static void placeRelativeWithLayer(ChildPlacer placer, Placeable placeable, int x, int y, Function1 layerBlock, int flags) {
        // Bit 8 of flags discards the passed layerBlock and substitutes
        // TextDefaults.defaultPadding.
        if ((flags & 8) != 0) {
            layerBlock = TextDefaults.defaultPadding;
        }
        long offsetPacked = (((long) x) << 32) | (((long) y) & 0xFFFFFFFFL);
        if (placer.getLayoutDirection() == LayoutDirection.Ltr || placer.getMeasuredWidth() == 0) {
            placer.applyClipping(placeable);
            placeable.place(OffsetMath.applyOffset(offsetPacked, placeable.placementMode), 0.0f, layerBlock);
            return;
        }
        int rtlX = placer.getMeasuredWidth() - placeable.width - (int) (offsetPacked >> 32);
        long rtlOffset = (((long) rtlX) << 32) | ((long) ((int) (offsetPacked & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
        placer.applyClipping(placeable);
        placeable.place(OffsetMath.applyOffset(rtlOffset, placeable.placementMode), 0.0f, layerBlock);
    }

    public static void placeAtWithLayer(ChildPlacer placer, Placeable placeable, int x, int y, Function1 layerBlock, int flags) {
        if ((flags & 8) != 0) {
            layerBlock = TextDefaults.defaultPadding;
        }
        long offsetPacked = (((long) x) << 32) | (((long) y) & 0xFFFFFFFFL);
        placer.applyClipping(placeable);
        placeable.place(OffsetMath.applyOffset(offsetPacked, placeable.placementMode), 0.0f, layerBlock);
    }

    public final void applyClipping(Placeable placeable) {
        if (placeable instanceof ClippablePlaceable) {
            ((ClippablePlaceable) placeable).setClipEnabled(clipEnabled);
        }
    }
}
