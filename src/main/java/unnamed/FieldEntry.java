/*
 * A field defined in a dex class: name, type descriptor and access flags. It is a field
 * reference too (DexFieldRef), equal in its parts to the references that name it.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.Field;

public final class FieldEntry implements DexFieldRef {
    public final Field raw;
    public final int accessFlags;

    FieldEntry(Field raw) {
        this.raw = raw;
        this.accessFlags = raw.getAccessFlags();
    }

    @Override
    public String getName() {
        return raw.getName();
    }

    @Override
    public String getType() {
        return raw.getType();
    }

    @Override
    public String getTypeName() {
        return raw.getType();
    }

    @Override
    public String getReturnType() {
        return raw.getType();
    }

    @Override
    public String getDefiningClass() {
        return raw.getDefiningClass();
    }

    @Override
    public String getDeclaringClass() {
        return raw.getDefiningClass();
    }

    @Override
    public String getClassName() {
        return raw.getDefiningClass();
    }

    /** The field's type descriptor. */
    public String getDescriptor() {
        return raw.getType();
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
