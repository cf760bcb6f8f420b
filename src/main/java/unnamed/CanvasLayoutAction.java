/*
 * Places the children of a centered-row layout when called with a ChildPlacer. The header sits at
 * the left, the footer at the right edge of the maximum width of the constraints (displayId), and both are vertically
 * centered on topOffset. The title is centered on that line, the optional subtitle is centered
 * just beneath it, the corner item sits at the origin, and the progress item sits at bottomOffset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class CanvasLayoutAction implements Function1 {

    public final Placeable headerItem;
    public final int topOffset;
    public final long displayId;
    public final Placeable titleItem;
    public final Placeable footerItem;
    public final Placeable subtitleItem;
    public final Placeable cornerItem;
    public final Placeable progressItem;
    public final int bottomOffset;

    public CanvasLayoutAction(final Placeable headerItem, final int topOffset, final long displayId, final Placeable titleItem, final Placeable footerItem, final Placeable subtitleItem, final Placeable cornerItem, final Placeable progressItem, final int bottomOffset) {
        super();
        this.headerItem = headerItem;
        this.topOffset = topOffset;
        this.displayId = displayId;
        this.titleItem = titleItem;
        this.footerItem = footerItem;
        this.subtitleItem = subtitleItem;
        this.cornerItem = cornerItem;
        this.progressItem = progressItem;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final Object invoke(final Object o) {
        final ChildPlacer placer = (ChildPlacer)o;
        // Throws NullPointerException right away if the argument is null.
        Objects.requireNonNull(placer);
        final Placeable headerItem = this.headerItem;
        final int centerY = this.topOffset;
        ChildPlacer.placeRelative(placer, headerItem, 0, centerY - headerItem.height / 2);
        final long displayId = this.displayId;
        final int centeredX = (ConstraintUtils.maxWidth(displayId) - this.titleItem.width) / 2;
        final int width = headerItem.width;
        // Keep the title between the header and the footer.
        int titleX;
        // Example: display 400, title 200, header 120 gives a centered x of 100, pushed right to
        // 120. Example: display 400, title 260, header 50, footer 80 gives a centered x of 70
        // whose right edge 330 exceeds 320, so the title shifts left to 60. The header check wins,
        // so a title pushed right can still overlap the footer.
        if (centeredX < width) {
            final int shift = width - centeredX;
            titleX = centeredX + shift;
        }
        else {
            titleX = centeredX;
            if (this.titleItem.width + centeredX > ConstraintUtils.maxWidth(displayId) - this.footerItem.width) {
                final int shift = ConstraintUtils.maxWidth(displayId) - this.footerItem.width - (this.titleItem.width + centeredX);
                titleX = centeredX + shift;
            }
        }
        final Placeable titleItem = this.titleItem;
        ChildPlacer.placeRelative(placer, titleItem, titleX, centerY - titleItem.height / 2);
        final Placeable subtitleItem = this.subtitleItem;
        if (subtitleItem != null) {
            final int subtitleX = (ConstraintUtils.maxWidth(displayId) - subtitleItem.width) / 2;
            // The subtitle's top edge lies half the title height below the center line, so it
            // starts where the title ends.
            ChildPlacer.placeRelative(placer, subtitleItem, subtitleX, centerY + titleItem.height / 2);
        }
        final Placeable footerItem = this.footerItem;
        final int footerX = ConstraintUtils.maxWidth(displayId) - footerItem.width;
        ChildPlacer.placeRelative(placer, footerItem, footerX, centerY - footerItem.height / 2);
        ChildPlacer.placeRelative(placer, this.cornerItem, 0, 0);
        ChildPlacer.placeRelative(placer, this.progressItem, 0, this.bottomOffset);
        return Unit.INSTANCE;
    }
}
