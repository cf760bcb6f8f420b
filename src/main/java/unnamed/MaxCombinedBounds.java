/*
 * Combines two bounds providers into one whose intrinsic minimum and maximum width and height are
 * each the larger of the two answers, passing the same density and layout direction to both.
 */
package unnamed;

/**
 * 并集测量约束：各维度取两者最大值。
 */
public final class MaxCombinedBounds implements BoundsProvider {
    public final BoundsProvider a;
    public final BoundsProvider b;

    public MaxCombinedBounds(BoundsProvider a, BoundsProvider b) { this.a = a; this.b = b; }

    /** 最小宽 = max(a, b)。 */
    @Override
    public final int intrinsicMinWidth(Density de) {
        // For example, minimum widths 40 and 60 give 60; both providers are queried on every call,
        // and nothing is cached.
        return Math.max(a.intrinsicMinWidth(de), b.intrinsicMinWidth(de));
    }

    /** 最小高 = max(a, b)。 */
    @Override
    public final int intrinsicMinHeight(Density de) {
        return Math.max(a.intrinsicMinHeight(de), b.intrinsicMinHeight(de));
    }

    /** 最大宽 = max(a, b)。 */
    @Override
    public final int intrinsicMaxWidth(Density de, LayoutDirection ld) {
        return Math.max(a.intrinsicMaxWidth(de, ld), b.intrinsicMaxWidth(de, ld));
    }

    /** 最大高 = max(a, b)。 */
    @Override
    public final int intrinsicMaxHeight(Density de, LayoutDirection ld) {
        return Math.max(a.intrinsicMaxHeight(de, ld), b.intrinsicMaxHeight(de, ld));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MaxCombinedBounds)) return false;
        MaxCombinedBounds m = (MaxCombinedBounds) o;
        // Equality is positional: swapping a and b gives an unequal object even though every
        // maximum is the same; hashCode also depends on the order.
        return ObjectsUtil.equal(m.a, a) && ObjectsUtil.equal(m.b, b);
    }

    @Override
    public final int hashCode() { return b.hashCode() * 31 + a.hashCode(); }

    @Override
    public final String toString() { return "(" + a + " ∪ " + b + ")"; }
}
