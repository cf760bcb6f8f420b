/*
 * A composable function object taking 13 arguments in all (its values, the composer and the changed
 * flags); ComposableLambdaImpl carries the marker for that arity.
 */
package unnamed;

public interface ComposableFunction13 extends FunctionMarker {
}
