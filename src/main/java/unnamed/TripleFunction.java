/*
 * A function that maps three untyped arguments to one untyped result.
 */
package unnamed;

public interface TripleFunction extends FunctionBase {

    Object apply(Object obj, Object obj2, Object obj3);
}
