/*
 * Layout modifier that lets its child measure at its full natural height, then reports a height
 * clipped to the incoming maximum. It hands the child and the clipped height to a
 * ScrollPlacementBlock, which places the child. The scroller position, cursor offset, transformed
 * text and layout-result provider are stored for that block. equals and hashCode cover all four,
 * so the modifier counts as changed only when one of them changes.
 */
package unnamed;

/**
 * 垂直滚动布局修饰符
 */
public final class VerticalScrollLayoutModifier implements MeasuringModifier {

    public final FloatPair scrollerPosition;
    public final int cursorOffset;
    public final TransformedText transformedText;
    public final ValueProvider textLayoutResultProvider;

    public VerticalScrollLayoutModifier(FloatPair scrollerPosition, int cursorOffset,
                                        TransformedText transformedText,
                                        ValueProvider textLayoutResultProvider) {
        this.scrollerPosition = scrollerPosition;
        this.cursorOffset = cursorOffset;
        this.transformedText = transformedText;
        this.textLayoutResultProvider = textLayoutResultProvider;
    }

    /**
     * 布局逻辑：以不限高度的约束测量子项，再把高度限制在约束的最大高度内
     */
    @Override
    public MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        // 拷贝约束，设置最大高度为无穷，以便获取文本内容的完整高度
        Placeable placeable = measurable.measure(
                ConstraintUtils.copy(constraints, 0, 0, 0, Integer.MAX_VALUE, 7)
        );
        // 实际高度不应大于约束最大高度
        int height = Math.min(placeable.height, ConstraintUtils.maxHeight(constraints));
        int width = placeable.width;

        // 放置子项的回调
        ScrollPlacementBlock layoutBlock = new ScrollPlacementBlock(this, placeable, height);
        // For example, a child 500 px tall under a maximum height of 300 reports a height of 300,
        // while the block still receives the 500 px placeable, leaving 200 px to scroll through.
        // Width passes through unchanged.
        return measureScope.layout(width, height, AlignmentLines.NONE, layoutBlock);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VerticalScrollLayoutModifier)) return false;
        VerticalScrollLayoutModifier that = (VerticalScrollLayoutModifier) other;
        // scrollerPosition is compared by identity, so only the very same instance counts as
        // equal.
        if (scrollerPosition != that.scrollerPosition) return false;
        if (cursorOffset != that.cursorOffset) return false;
        if (!transformedText.equals(that.transformedText)) return false;
        return ObjectsUtil.areEqual(textLayoutResultProvider, that.textLayoutResultProvider);
    }

    @Override
    public int hashCode() {
        int result = scrollerPosition.hashCode() * 31;
        result = GeneralUtils.combineIntHash(cursorOffset, result, 31);
        result = (transformedText.hashCode() + result) * 31;
        return textLayoutResultProvider.hashCode() + result;
    }

    @Override
    public String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + scrollerPosition +
                ", cursorOffset=" + cursorOffset +
                ", transformedText=" + transformedText +
                ", textLayoutResultProvider=" + textLayoutResultProvider + ')';
    }
}
