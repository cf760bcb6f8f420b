/*
 * Base class of the module's immutable records (equality by value, toString by field letters).
 * It adds no state; the records whose hashCode calls RecordBase.mixLong (NamedBlob, ScheduledTask)
 * reach GeneralUtils' folding helpers through it.
 */
package unnamed;

public class RecordBase extends GeneralUtils {
}
