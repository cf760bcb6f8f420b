/*
 * A composable function object taking 18 arguments in all (its values, the composer and the changed
 * flags); ComposableLambdaImpl carries the marker for that arity.
 */
package unnamed;

public interface ComposableFunction18 extends FunctionMarker {
}
