/*
 * A composable function object taking 15 arguments in all (its values, the composer and the changed
 * flags); ComposableLambdaImpl carries the marker for that arity.
 */
package unnamed;

public interface ComposableFunction15 extends FunctionMarker {
}
