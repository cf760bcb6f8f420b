/*
 * A method reference (invoke-*): defining class, name, parameter type descriptors and return type
 * descriptor. Equal to any method reference or MethodDef with the same four parts.
 */
package unnamed;

import java.util.List;

public interface ApiCall extends ReferenceItem {
    String getDefiningClass();

    String getDeclaringClass();

    String getClassName();

    String getName();

    List<String> getParameterTypes();

    List<String> getParamTypes();

    String getReturnType();

    /** The defining class, as the health UI finder names it. */
    default String getOwner() {
        return getDefiningClass();
    }

    /** The parameter type descriptors, as the health UI finder names them. */
    default List<String> getParameters() {
        return getParameterTypes();
    }
}
