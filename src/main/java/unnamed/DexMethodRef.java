/*
 * A field reference (iget/iput/sget/sput): the class that defines it, its name and its type
 * descriptor. getReturnType is the field's type, as some scanners name it.
 */
package unnamed;

public interface DexMethodRef extends ReferenceItem {
    String getDefiningClass();

    String getDeclaringClass();

    String getName();

    String getType();

    String getReturnType();
}
