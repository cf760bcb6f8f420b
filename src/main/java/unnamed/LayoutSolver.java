/*
 * Builds a VectorValue from three inputs, keyed by a long computed from those same inputs.
 */
package unnamed;

public interface LayoutSolver {
    VectorValue build(long j, VectorValue vectorValue, VectorValue vectorValue2, VectorValue vectorValue3);

    VectorValue buildFallback(long j, VectorValue vectorValue, VectorValue vectorValue2, VectorValue vectorValue3);

    long computeKey(VectorValue vectorValue, VectorValue vectorValue2, VectorValue vectorValue3);

    boolean isReady();

    /**
     * Computes the key from the three inputs and hands the key and inputs to build; buildFallback
     * and isReady are not consulted.
     */
    default VectorValue resolve(VectorValue lastLongTap, VectorValue lastKnotScroll, VectorValue itemListState) {
        return build(computeKey(lastLongTap, lastKnotScroll, itemListState), lastLongTap, lastKnotScroll, itemListState);
    }
}
