/*
 * A composable function object taking 16 arguments in all (its values, the composer and the changed
 * flags); ComposableLambdaImpl carries the marker for that arity.
 */
package unnamed;

public interface ComposableFunction16 extends FunctionMarker {
}
