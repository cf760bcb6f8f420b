/*
 * Marks the project's function objects (the blocks a ComposableLambdaImpl runs, and the function
 * interfaces of several arities that they implement).
 */
package unnamed;

public interface FunctionMarker {
}
