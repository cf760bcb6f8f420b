/*
 * A field reference, as the health UI finder names it; every DexMethodRef (field) is one.
 */
package unnamed;

public interface FieldRef extends DexMethodRef {
    /** The class that defines the field. */
    default String getOwner() {
        return getDefiningClass();
    }
}
