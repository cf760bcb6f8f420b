/*
 * Base of the record-like values whose hashCode calls ObjectsUtilBase.mixHash (StyleKey): the
 * same folding helpers as GeneralUtils, which it only names again.
 */
package unnamed;

public abstract class ObjectsUtilBase extends GeneralUtils {
}
