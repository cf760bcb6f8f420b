/*
 * Builds an "Owner#method" key by joining the captured class definition's converted type name and
 * the second argument with "#".
 */
package unnamed;

import java.util.function.BiFunction;

public final class SignatureKeyFunction implements BiFunction {
    public final ClassDef classDef;

    public SignatureKeyFunction(ClassDef classDef) {
        this.classDef = classDef;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        String key = (String) obj;
        String methodName = (String) obj2;
        return AlarmHookScanner.descriptorToClassName(this.classDef.getType()) + "#" + methodName;
    }
}
