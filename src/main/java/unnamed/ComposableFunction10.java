/*
 * A composable function object taking 10 arguments in all (its values, the composer and the changed
 * flags); ComposableLambdaImpl carries the marker for that arity.
 */
package unnamed;

public interface ComposableFunction10 extends FunctionMarker {
}
