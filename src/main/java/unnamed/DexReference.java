/*
 * The references that dex instructions name, read by the dex reader (smali-dexlib2) and shown
 * under the types the scanners use: DexStringRef/StringConstant, TypeRef, DexFieldRef (fields)
 * and ApiCall (methods). Equality is the reader's value equality, so a reference equals another of
 * the same kind with the same parts, and a method reference equals the MethodDef it names.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.reference.FieldReference;
import com.android.tools.smali.dexlib2.iface.reference.MethodReference;
import com.android.tools.smali.dexlib2.iface.reference.Reference;
import com.android.tools.smali.dexlib2.iface.reference.StringReference;
import com.android.tools.smali.dexlib2.iface.reference.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DexReference implements ReferenceItem {
    /** The reader's reference. */
    public final Reference raw;

    DexReference(Reference raw) {
        this.raw = raw;
    }

    /** Wraps a reference of the reader; null for none or for a kind the scanners never read. */
    public static DexReference of(Reference ref) {
        if (ref instanceof StringReference) {
            return new Str((StringReference) ref);
        }
        if (ref instanceof TypeReference) {
            return new Type((TypeReference) ref);
        }
        if (ref instanceof FieldReference) {
            return new Field((FieldReference) ref);
        }
        if (ref instanceof MethodReference) {
            return new Method((MethodReference) ref);
        }
        return null;
    }

    static List<String> strings(List<? extends CharSequence> types) {
        List<String> out = new ArrayList<>(types.size());
        for (CharSequence t : types) {
            out.add(t.toString());
        }
        return Collections.unmodifiableList(out);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DexReference) {
            return raw.equals(((DexReference) o).raw);
        }
        if (o instanceof MethodDef) {
            return raw.equals(((MethodDef) o).raw);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return raw.hashCode();
    }

    @Override
    public String toString() {
        return raw.toString();
    }

    static final class Str extends DexReference implements StringConstant, StringRef {
        Str(StringReference raw) {
            super(raw);
        }

        @Override
        public String getString() {
            return ((StringReference) raw).getString();
        }

        @Override
        public String getValue() {
            return getString();
        }
    }

    static final class Type extends DexReference implements TypeRef {
        Type(TypeReference raw) {
            super(raw);
        }

        @Override
        public String getDescriptor() {
            return ((TypeReference) raw).getType();
        }

        @Override
        public String getType() {
            return getDescriptor();
        }
    }

    static final class Field extends DexReference implements DexFieldRef, FieldRef {
        Field(FieldReference raw) {
            super(raw);
        }

        @Override
        public String getDefiningClass() {
            return ((FieldReference) raw).getDefiningClass();
        }

        @Override
        public String getDeclaringClass() {
            return getDefiningClass();
        }

        @Override
        public String getClassName() {
            return getDefiningClass();
        }

        @Override
        public String getName() {
            return ((FieldReference) raw).getName();
        }

        @Override
        public String getTypeName() {
            return getType();
        }

        @Override
        public String getType() {
            return ((FieldReference) raw).getType();
        }

        @Override
        public String getReturnType() {
            return getType();
        }
    }

    static final class Method extends DexReference implements ApiCall {
        Method(MethodReference raw) {
            super(raw);
        }

        @Override
        public String getDefiningClass() {
            return ((MethodReference) raw).getDefiningClass();
        }

        @Override
        public String getDeclaringClass() {
            return getDefiningClass();
        }

        @Override
        public String getClassName() {
            return getDefiningClass();
        }

        @Override
        public String getName() {
            return ((MethodReference) raw).getName();
        }

        @Override
        public List<String> getParameterTypes() {
            return strings(((MethodReference) raw).getParameterTypes());
        }

        @Override
        public List<String> getParamTypes() {
            return getParameterTypes();
        }

        @Override
        public String getReturnType() {
            return ((MethodReference) raw).getReturnType();
        }
    }
}
