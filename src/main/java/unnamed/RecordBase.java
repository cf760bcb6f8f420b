/*
 * Base class of the module's immutable records (equality by value, toString by field letters).
 * It adds no state.
 */
package unnamed;

public class RecordBase {
}
