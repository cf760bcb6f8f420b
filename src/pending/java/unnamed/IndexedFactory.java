/*
 * Factory that builds a DecodeCursor positioned at count. Its source wraps a CurveSegment over the
 * same count and easing curve, and two factories are equal when count and curve match.
 */
package unnamed;

public final class IndexedFactory implements SolverFactory {
    public final int count;
    public final EasingCurve source;

    public IndexedFactory(int count, EasingCurve source) {
        this.count = count;
        this.source = source;
    }

    @Override
    public final LayoutSolver create(FunctionPair keyDescriptor) {
        DecodeCursor node = new DecodeCursor();
        node.position = this.count;
        node.source = new CryptoUtils(new CurveSegment(this.count, this.source));
        return node;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IndexedFactory) {
            IndexedFactory other = (IndexedFactory) o;
            if (other.count == this.count && ObjectsUtil.areEqual(other.source, this.source)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Example: count 2 with curve hash h gives (h + 62)·31.
        return (this.source.hashCode() + this.count * 31) * 31;
    }
}
