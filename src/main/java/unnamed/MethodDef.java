/*
 * A method defined in a dex class: name, parameter and return type descriptors, access flags and
 * its code (getImplementation / getCode / getCodeBody; null for abstract and native methods). It
 * equals the method references (ApiCall) that name it.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.Method;
import com.android.tools.smali.dexlib2.iface.MethodImplementation;

import java.util.List;

public final class MethodDef {
    public final ClassDef declaringClass;
    public final Method raw;
    public final int accessFlags;
    public final String name;
    public final String returnType;
    private CodeBody code;

    MethodDef(ClassDef declaringClass, Method raw) {
        this.declaringClass = declaringClass;
        this.raw = raw;
        this.accessFlags = raw.getAccessFlags();
        this.name = raw.getName();
        this.returnType = raw.getReturnType();
    }

    public String getName() {
        return name;
    }

    public String getDefiningClass() {
        return raw.getDefiningClass();
    }

    public String getReturnType() {
        return returnType;
    }

    public List<String> getParameterTypes() {
        return DexReference.strings(raw.getParameterTypes());
    }

    public List<String> getParamTypes() {
        return getParameterTypes();
    }

    /** The parameter type descriptors, as the health UI finder names them. */
    public List<String> getParameters() {
        return getParameterTypes();
    }

    public int getParameterCount() {
        return raw.getParameterTypes().size();
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    public synchronized CodeBody getImplementation() {
        if (code == null) {
            MethodImplementation impl = raw.getImplementation();
            if (impl == null) {
                return null;
            }
            code = new CodeBody(declaringClass.dexFile, impl);
        }
        return code;
    }

    public CodeBody getCode() {
        return getImplementation();
    }

    public CodeBody getCodeBody() {
        return getImplementation();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MethodDef) {
            return raw.equals(((MethodDef) o).raw);
        }
        return o instanceof DexReference && raw.equals(((DexReference) o).raw);
    }

    @Override
    public int hashCode() {
        return raw.hashCode();
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
