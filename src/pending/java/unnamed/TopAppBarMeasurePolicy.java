/*
 * Measures a collapsible top bar made of children tagged navigationIcon, actionIcons, title,
 * largeTitle, an optional subtitle and bottomContent. It derives the expanded height and collapse
 * range, reports the range through onOffsetChanged and reads the current offset from
 * progressSource. From these it computes a collapse fraction that moves and scales the title from
 * its expanded to its collapsed position. Placement is handed to a CardLayoutDrawer. If a required
 * child is missing, measure calls the failure helpers and returns null.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TopAppBarMeasurePolicy implements LayoutMeasurePolicy {
    /**
     * In dp; rounded to pixels as the inset placed above the bar.
     */
    public final float navIconPadding;
    /**
     * In pixels; converted to dp and combined with the width class to give the default spacing.
     */
    public final int spacing;
    /**
     * NaN means use the default spacing; this becomes startPadding, used for the expanded title
     * and large title margins.
     */
    public final float actionSpacingStart;
    /**
     * NaN means use the default spacing; this becomes the gap after the navigation icon.
     */
    public final float actionSpacingEnd;
    /**
     * NaN means use the default spacing; this becomes the padding after the action icons.
     */
    public final float actionSpacingTail;
    /**
     * NaN means the large title top is fixed at 54dp; otherwise it is expandedOffset minus this
     * minus the large title height.
     */
    public final float collapsedOffset;
    public final float expandedOffset;
    /**
     * Receives the collapse range in pixels on every measure pass.
     */
    public final Function1 onOffsetChanged;
    /**
     * Must return a Number holding the scroll offset in pixels; NaN counts as 0 and negative
     * values collapse the bar.
     */
    public final ValueProvider progressSource;
    /**
     * When true, the collapsed title is centred vertically even if a subtitle exists.
     */
    public final boolean titleCentered;
    /**
     * Title scale reached at eased fraction 1; at fraction 0 the scale is 1.
     */
    public final float expandedScale;

    public TopAppBarMeasurePolicy(float navIconPadding, int spacing, float actionSpacingStart, float actionSpacingEnd, float actionSpacingTail, float collapsedOffset, float expandedOffset, Function1 onOffsetChanged, ValueProvider progressSource, boolean titleCentered, float expandedScale) {
        this.navIconPadding = navIconPadding;
        this.spacing = spacing;
        this.actionSpacingStart = actionSpacingStart;
        this.actionSpacingEnd = actionSpacingEnd;
        this.actionSpacingTail = actionSpacingTail;
        this.collapsedOffset = collapsedOffset;
        this.expandedOffset = expandedOffset;
        this.onOffsetChanged = onOffsetChanged;
        this.progressSource = progressSource;
        this.titleCentered = titleCentered;
        this.expandedScale = expandedScale;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long constraints) {
        int size = list.size();
        // Children are found by linear searches nested in this order, so a missing child ends
        // measurement at its own depth.
        for (int navIndex = 0; navIndex < size; navIndex++) {
            Measurable navigationMeasurable = (Measurable) list.get(navIndex);
            if (ObjectsUtil.areEqual(ColorUtils.layoutId(navigationMeasurable), "navigationIcon")) {
                Placeable navigationIcon = navigationMeasurable.measure(ConstraintUtils.constrain(constraints, 0, 0, 0, 0, 10));
                int actionsSize = list.size();
                for (int actionsIndex = 0; actionsIndex < actionsSize; actionsIndex++) {
                    Measurable actionsMeasurable = (Measurable) list.get(actionsIndex);
                    if (ObjectsUtil.areEqual(ColorUtils.layoutId(actionsMeasurable), "actionIcons")) {
                        Placeable actionIcons = actionsMeasurable.measure(ConstraintUtils.constrain(constraints, 0, 0, 0, 0, 10));
                        int topInset = scope.roundToPx(this.navIconPadding);
                        CubicBezierEasing easing = WindowSizes.defaultEasing;
                        float defaultSpacing = WindowSizes.computeSizeClass(scope.toDp(ConstraintUtils.maxWidth(constraints)), scope.toDp(this.spacing));
                        float startSpacing = this.actionSpacingStart;
                        // At density 1 with default spacing 16, startPadding, navigationGap and
                        // endPadding all become 16 unless their fields are set.
                        int startPadding = scope.roundToPx(Float.isNaN(startSpacing) ? defaultSpacing : startSpacing);
                        float endSpacing = this.actionSpacingEnd;
                        int navigationGap = scope.roundToPx(Float.isNaN(endSpacing) ? defaultSpacing : endSpacing);
                        float tailSpacing = this.actionSpacingTail;
                        int endPadding = scope.roundToPx(!Float.isNaN(tailSpacing) ? tailSpacing : defaultSpacing);
                        int navigationWidth = navigationIcon.width;
                        boolean hasNavigation = navigationWidth > 0;
                        boolean hasActions = actionIcons.width > 0;
                        int titleStart;
                        // With a 48 px navigation icon, a gap of 16 and 10dp as 10 px, the title
                        // starts at 74. Without an icon it starts at startPadding.
                        if (hasNavigation) {
                            titleStart = scope.roundToPx(10.0F) + (navigationGap + navigationWidth);
                        } else {
                            titleStart = startPadding;
                        }

                        // With width 400, endPadding 16, actions 96 px and 4dp as 4, the limit is
                        // 400-16-96-4-74 = 210. Without actions it is 400 minus startPadding minus
                        // titleStart, and it never goes below 0.
                        int titleMaxWidth = (hasActions
                                ? ConstraintUtils.maxWidth(constraints) - endPadding - actionIcons.width - scope.roundToPx(4.0F)
                                : ConstraintUtils.maxWidth(constraints) - startPadding) - titleStart;
                        if (titleMaxWidth < 0) {
                            titleMaxWidth = 0;
                        }

                        int titleSize = list.size();
                        for (int titleIndex = 0; titleIndex < titleSize; titleIndex++) {
                            Measurable titleMeasurable = (Measurable) list.get(titleIndex);
                            if (ObjectsUtil.areEqual(ColorUtils.layoutId(titleMeasurable), "title")) {
                                Placeable title = titleMeasurable.measure(ConstraintUtils.constrain(constraints, 0, titleMaxWidth, 0, 0, 8));
                                // The large title and subtitle span the width minus startPadding
                                // on both sides: 400-32 = 368.
                                int largeTitleMaxWidth = ConstraintUtils.maxWidth(constraints) - (startPadding << 1);
                                if (largeTitleMaxWidth < 0) {
                                    largeTitleMaxWidth = 0;
                                }

                                int largeTitleSize = list.size();
                                for (int largeTitleIndex = 0; largeTitleIndex < largeTitleSize; largeTitleIndex++) {
                                    Measurable largeTitleMeasurable = (Measurable) list.get(largeTitleIndex);
                                    if (ObjectsUtil.areEqual(ColorUtils.layoutId(largeTitleMeasurable), "largeTitle")) {
                                        long largeTitleConstraints = ConstraintUtils.constrain(constraints, 0, largeTitleMaxWidth, 0, 0, 8);
                                        // Measured up front only when the large title fits on one line
                                        Placeable largeTitle;
                                        // A large title wider than its limit is measured later at
                                        // the interpolated width; until then its height comes from
                                        // minIntrinsicHeight at the full limit.
                                        if (largeTitleMeasurable.maxIntrinsicWidth(Integer.MAX_VALUE) > largeTitleMaxWidth) {
                                            largeTitle = null;
                                        } else {
                                            largeTitle = largeTitleMeasurable.measure(largeTitleConstraints);
                                        }

                                        int largeTitleHeight;
                                        if (largeTitle != null) {
                                            largeTitleHeight = largeTitle.height;
                                        } else {
                                            largeTitleHeight = largeTitleMeasurable.minIntrinsicHeight(largeTitleMaxWidth);
                                        }

                                        // The subtitle is optional, so a miss yields null instead
                                        // of failing.
                                        Iterator iterator = list.iterator();
                                        Object candidate;
                                        do {
                                            if (!iterator.hasNext()) {
                                                candidate = null;
                                                break;
                                            }

                                            candidate = iterator.next();
                                        } while (!ObjectsUtil.areEqual(ColorUtils.layoutId((Measurable) candidate), "subtitle"));

                                        Measurable subtitleMeasurable = (Measurable) candidate;
                                        Placeable subtitle;
                                        if (subtitleMeasurable != null) {
                                            subtitle = subtitleMeasurable.measure(ConstraintUtils.constrain(constraints, 0, largeTitleMaxWidth, 0, 0, 8));
                                        } else {
                                            subtitle = null;
                                        }

                                        int bottomSize = list.size();
                                        for (int bottomIndex = 0; bottomIndex < bottomSize; bottomIndex++) {
                                            Measurable bottomMeasurable = (Measurable) list.get(bottomIndex);
                                            if (ObjectsUtil.areEqual(ColorUtils.layoutId(bottomMeasurable), "bottomContent")) {
                                                Placeable bottomContent = bottomMeasurable.measure(ConstraintUtils.constrain(constraints, 0, 0, 0, 0, 10));
                                                CubicBezierEasing bottomEasing = WindowSizes.defaultEasing;
                                                int collapsedHeight = scope.roundToPx(52.0F);
                                                float collapsedOffset = this.collapsedOffset;
                                                boolean noCollapsedOffset = Float.isNaN(collapsedOffset);
                                                float expandedOffset = this.expandedOffset;
                                                int largeTitleTop;
                                                // With expandedOffset 120 px, collapsedOffset 16 and
                                                // a large title 40 high, largeTitleTop is 120-16-40
                                                // = 64.
                                                if (!noCollapsedOffset) {
                                                    largeTitleTop = scope.roundToPx(expandedOffset) - scope.roundToPx(collapsedOffset) - largeTitleHeight;
                                                } else {
                                                    largeTitleTop = scope.roundToPx(54.0F);
                                                }

                                                int subtitleGap = scope.roundToPx(3.5F);
                                                int bottomGap = scope.roundToPx(12.0F);
                                                int subtitleHeight = subtitle != null ? subtitle.height : 0;
                                                // Continuing without a subtitle: the block bottom is
                                                // 40+64 = 104. The expanded height is max(120,
                                                // 104+12) = 120, and the collapse range is 120-52 =
                                                // 68, never negative.
                                                int titleBlockBottom = largeTitleHeight + largeTitleTop + (subtitle != null ? subtitleGap + subtitle.height : 0);
                                                int expandedHeight = Math.max(scope.roundToPx(expandedOffset) + subtitleHeight, titleBlockBottom + bottomGap);
                                                int collapseRange = expandedHeight - collapsedHeight;
                                                if (collapseRange < 0) {
                                                    collapseRange = 0;
                                                }

                                                // The range is reported on every pass, before the
                                                // offset is read.
                                                this.onOffsetChanged.invoke(collapseRange);
                                                float offsetValue = ((Number) this.progressSource.value()).floatValue();
                                                int offset;
                                                // With offset -34 and range 68, the fraction is 0.5
                                                // and the current height is 52+68-34 = 86; the
                                                // height is clamped so it never drops below 52.
                                                if (Float.isNaN(offsetValue)) {
                                                    offset = 0;
                                                } else {
                                                    offset = ButtonDefaults.roundToInt(offsetValue);
                                                }

                                                float fraction;
                                                if (collapseRange > 0) {
                                                    fraction = ComposeHelpersKt.coerceInFloat((float) Math.abs(offset) / collapseRange, 0.0F, 1.0F);
                                                } else {
                                                    fraction = 0.0F;
                                                }

                                                int currentHeight = collapsedHeight + collapseRange + offset;
                                                if (currentHeight < collapsedHeight) {
                                                    currentHeight = collapsedHeight;
                                                }

                                                float easedFraction = TopAppBarKt.collapseEasing.transform(fraction);
                                                int halfCollapsedHeight = collapsedHeight / 2;
                                                int collapsedTitleTop;
                                                // With a subtitle and no centring, the title sits
                                                // above it: 52-20-4-24 = 4 for a 20 px subtitle and
                                                // 24 px title, floored at 0. Otherwise it is
                                                // centred, giving 26-12 = 14.
                                                if (subtitle != null && !this.titleCentered) {
                                                    collapsedTitleTop = collapsedHeight - subtitleHeight - subtitleGap - title.height;
                                                    if (collapsedTitleTop < 0) {
                                                        collapsedTitleTop = 0;
                                                    }
                                                } else {
                                                    collapsedTitleTop = halfCollapsedHeight - title.height / 2;
                                                }

                                                // x moves from startPadding to titleStart. y moves
                                                // from largeTitleTop to collapsedTitleTop plus the
                                                // range, then shifts by the offset. At eased
                                                // fraction 1 with offset -68, y is 14+68-68 = 14,
                                                // level with the collapsed bar.
                                                float titleX = HealthSyncUtils.lerpFloat(startPadding, titleStart, easedFraction);
                                                float titleY = HealthSyncUtils.lerpFloat(largeTitleTop, collapsedTitleTop + collapseRange, easedFraction) + offset;
                                                float titleScale = HealthSyncUtils.lerpFloat(1.0F, this.expandedScale, easedFraction);
                                                // The collapsed flag tests the raw fraction, not the
                                                // eased one.
                                                boolean collapsed = fraction >= TopAppBarKt.ProgressEndThreshold;
                                                float rtl = scope.getLayoutDirection() == LayoutDirection.Rtl ? 1.0F : 0.0F;
                                                // A deferred large title is measured at a width
                                                // interpolated between its full limit and
                                                // titleMaxWidth, divided by the scale and clamped.
                                                // For example, halfway from 368 to 210 gives 289,
                                                // which at scale 0.8 becomes 361.
                                                Placeable measuredLargeTitle = largeTitle == null
                                                        ? largeTitleMeasurable.measure(ConstraintUtils.constrain(largeTitleConstraints, 0,
                                                        ComposeHelpersKt.coerceInInt(ButtonDefaults.roundToInt(HealthSyncUtils.lerpFloat(largeTitleMaxWidth, titleMaxWidth, easedFraction) / titleScale), 0, largeTitleMaxWidth), 0, 0, 13))
                                                        : largeTitle;
                                                int layoutHeight = ButtonDefaults.roundToInt(currentHeight * 1.0F);
                                                int heightDelta = layoutHeight - currentHeight;
                                                int contentShift = heightDelta - ButtonDefaults.roundToInt(scope.toPx(LargeTitleDefaults.bottomOffset) * 0.0F);
                                                float contentAlpha = HealthSyncUtils.lerpFloat(LargeTitleDefaults.startFraction, 1.0F, 1.0F);
                                                // The reported height adds bottomContent below the
                                                // bar.
                                                int totalHeight = layoutHeight + bottomContent.height;
                                                // The container child is measured at full width,
                                                // covering the top inset plus the bar and bottom
                                                // content.
                                                Placeable container = TopAppBarKt.measureContainer(scope, list, ConstraintUtils.maxWidth(constraints), topInset + totalHeight);
                                                int width = ConstraintUtils.maxWidth(constraints);
                                                CardLayoutDrawer drawer = new CardLayoutDrawer(container, topInset, measuredLargeTitle, titleX, titleY, contentShift, title, titleStart, collapsedTitleTop, navigationIcon, navigationGap, halfCollapsedHeight,
                                                        heightDelta, actionIcons, constraints, endPadding, subtitle, startPadding, expandedHeight, subtitleHeight, bottomGap, fraction, offset, bottomContent, layoutHeight, rtl,
                                                        titleScale, contentAlpha, collapsed, this.titleCentered);
                                                return scope.layout(width, totalHeight, Alignment.EMPTY, drawer);
                                            }
                                        }

                                        // This is reached when bottomContent is missing; the
                                        // failures below cover largeTitle, title, actionIcons and
                                        // navigationIcon in that order.
                                        TextJoiner.noMatch("Collection contains no element matching the predicate.");
                                        ErrorReporter.fail();
                                        return null;
                                    }
                                }

                                TextJoiner.noMatch("Collection contains no element matching the predicate.");
                                ErrorReporter.fail();
                                return null;
                            }
                        }

                        TextJoiner.noMatch("Collection contains no element matching the predicate.");
                        ErrorReporter.fail();
                        return null;
                    }
                }

                TextJoiner.noMatch("Collection contains no element matching the predicate.");
                ErrorReporter.fail();
                return null;
            }
        }

        TextJoiner.noMatch("Collection contains no element matching the predicate.");
        ErrorReporter.fail();
        return null;
    }
}
