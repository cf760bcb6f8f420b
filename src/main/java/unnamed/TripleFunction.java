/*
 * A function that maps three untyped arguments to one untyped result.
 */
package unnamed;

public interface TripleFunction extends FunctionBase, kotlin.jvm.functions.Function3 {

    Object apply(Object obj, Object obj2, Object obj3);

    /** A three-argument Kotlin function too, so the composable lambdas' arity check accepts it. */
    @Override
    default Object invoke(Object obj, Object obj2, Object obj3) {
        return apply(obj, obj2, obj3);
    }
}
