/*
 * A layout callback that places five layers. The background sits at the left, vertically centred
 * on backgroundY. The centre layer is horizontally centred, then clamped between the background's
 * right edge and the bottom layer's left edge. The bottom layer is flush right on the same centre
 * line, the optional overlay is centred at overlayY, and the header sits at the left at headerY.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class PanelLayoutFunction implements Function1 {
    public final Placeable backgroundLayer;
    public final int backgroundY;
    public final long containerWidth;
    public final Placeable centerLayer;
    public final Placeable bottomLayer;
    public final Placeable overlayLayer;
    public final int overlayY;
    public final Placeable headerLayer;
    public final int headerY;

    public PanelLayoutFunction(Placeable backgroundLayer, int backgroundY, long containerWidth, Placeable centerLayer, Placeable bottomLayer, Placeable overlayLayer, int overlayY, Placeable headerLayer, int headerY) {
        this.backgroundLayer = backgroundLayer;
        this.backgroundY = backgroundY;
        this.containerWidth = containerWidth;
        this.centerLayer = centerLayer;
        this.bottomLayer = bottomLayer;
        this.overlayLayer = overlayLayer;
        this.overlayY = overlayY;
        this.headerLayer = headerLayer;
        this.headerY = headerY;
    }

    @Override
    public final Object invoke(Object obj) {
        ChildPlacer childPlacer = (ChildPlacer) obj;
        // Acts as a null check: a null placer throws a NullPointerException here.
        Objects.requireNonNull(childPlacer);
        Placeable background = backgroundLayer;
        int halfHeight = background.height / 2;
        int centerY = backgroundY;
        ChildPlacer.placeRelative(childPlacer, background, 0, centerY - halfHeight);
        int maxWidth = ConstraintUtils.maxWidth(containerWidth);
        Placeable center = centerLayer;
        int centerX = (maxWidth - center.width) / 2;
        int minX = background.width;
        Placeable bottom = bottomLayer;
        // Keep the center layer between the background layer and the bottom layer
        if (centerX < minX) {
            centerX += minX - centerX;
        } else if (center.width + centerX > ConstraintUtils.maxWidth(containerWidth) - bottom.width) {
            centerX += (ConstraintUtils.maxWidth(containerWidth) - bottom.width) - (center.width + centerX);
        }
        ChildPlacer.placeRelative(childPlacer, center, centerX, centerY - (center.height / 2));
        ChildPlacer.placeRelative(childPlacer, bottom, ConstraintUtils.maxWidth(containerWidth) - bottom.width, centerY - (bottom.height / 2));
        Placeable overlay = overlayLayer;
        if (overlay != null) {
            ChildPlacer.placeRelative(childPlacer, overlay, (ConstraintUtils.maxWidth(containerWidth) - overlay.width) / 2, overlayY);
        }
        ChildPlacer.placeRelative(childPlacer, headerLayer, 0, headerY);
        return Unit.INSTANCE;
    }
}
