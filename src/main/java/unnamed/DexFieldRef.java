/*
 * A field reference (iget/iput/sget/sput): the class that defines it, its name and its type
 * descriptor. getClassName is the defining class; getReturnType and getTypeName are the field's
 * type, as some scanners name them.
 */
package unnamed;

public interface DexFieldRef extends ReferenceItem {
    String getDefiningClass();

    String getDeclaringClass();

    String getClassName();

    String getName();

    String getType();

    String getReturnType();

    String getTypeName();
}
