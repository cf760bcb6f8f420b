/*
 * A field reference, as the health UI finder names it; every DexFieldRef (field) is one.
 */
package unnamed;

public interface FieldRef extends DexFieldRef {
    /** The class that defines the field. */
    default String getOwner() {
        return getDefiningClass();
    }
}
