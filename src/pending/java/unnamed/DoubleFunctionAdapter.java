/*
 * A DoubleUnaryOperator that boxes its input, passes it to the wrapped ScaleMappingLambda, and
 * unboxes the returned Number. Both kinds behave identically.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final byte kind;
    public final LambdaBase function;

    public DoubleFunctionAdapter(LambdaBase lambdaBase, byte b) {
        this.kind = b;
        this.function = lambdaBase;
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double d) {
        switch (this.kind) {
            case 0:
                // The function must be a ScaleMappingLambda that returns a Number, otherwise a
                // ClassCastException is thrown.
                return ((Number) ((ScaleMappingLambda) this.function).invoke(Double.valueOf(d))).doubleValue();
            default:
                return ((Number) ((ScaleMappingLambda) this.function).invoke(Double.valueOf(d))).doubleValue();
        }
    }
}
