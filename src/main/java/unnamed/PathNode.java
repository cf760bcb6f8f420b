/*
 * A path of a vector image (the toolkit's VectorPath): its commands (PathSegment list), fill type
 * (defaultFillType 0 is non-zero), fill and stroke brushes with their alphas, the stroke's width,
 * cap, join and miter limit, and the trimmed part of the path (start, end, offset, as fractions).
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class PathNode {
    /** The non-zero fill rule. */
    public static final int defaultFillType = 0;

    public final String name;
    public final List pathData;
    public final int fillType;
    public final Brush fill;
    public final float fillAlpha;
    public final Brush stroke;
    public final float strokeAlpha;
    public final float strokeLineWidth;
    public final int strokeLineCap;
    public final int strokeLineJoin;
    public final float strokeLineMiter;
    public final float trimPathStart;
    public final float trimPathEnd;
    public final float trimPathOffset;

    public PathNode(String name, List pathData, int fillType, Brush fill, float fillAlpha, Brush stroke, float strokeAlpha,
            float strokeLineWidth, int strokeLineCap, int strokeLineJoin, float strokeLineMiter, float trimPathStart,
            float trimPathEnd, float trimPathOffset) {
        this.name = name;
        this.pathData = pathData;
        this.fillType = fillType;
        this.fill = fill;
        this.fillAlpha = fillAlpha;
        this.stroke = stroke;
        this.strokeAlpha = strokeAlpha;
        this.strokeLineWidth = strokeLineWidth;
        this.strokeLineCap = strokeLineCap;
        this.strokeLineJoin = strokeLineJoin;
        this.strokeLineMiter = strokeLineMiter;
        this.trimPathStart = trimPathStart;
        this.trimPathEnd = trimPathEnd;
        this.trimPathOffset = trimPathOffset;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PathNode)) {
            return false;
        }
        PathNode o = (PathNode) other;
        return Objects.equals(name, o.name) && Objects.equals(pathData, o.pathData) && fillType == o.fillType
                && Objects.equals(fill, o.fill) && fillAlpha == o.fillAlpha && Objects.equals(stroke, o.stroke)
                && strokeAlpha == o.strokeAlpha && strokeLineWidth == o.strokeLineWidth && strokeLineCap == o.strokeLineCap
                && strokeLineJoin == o.strokeLineJoin && strokeLineMiter == o.strokeLineMiter && trimPathStart == o.trimPathStart
                && trimPathEnd == o.trimPathEnd && trimPathOffset == o.trimPathOffset;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, pathData, fillType, fill, fillAlpha, stroke, strokeAlpha, strokeLineWidth, strokeLineCap,
                strokeLineJoin, strokeLineMiter, trimPathStart, trimPathEnd, trimPathOffset);
    }
}
