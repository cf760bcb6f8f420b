/*
 * Base of the project's untyped function interfaces (see TripleFunction).
 */
package unnamed;

public interface FunctionBase extends FunctionMarker {
}
