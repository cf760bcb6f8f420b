/*
 * A field defined in a dex class: name, type descriptor and access flags. The calendar scanner
 * reads the type descriptor as getDescriptorName and the name as getTypeName.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.Field;

public final class FieldEntry {
    public final Field raw;
    public final int accessFlags;

    FieldEntry(Field raw) {
        this.raw = raw;
        this.accessFlags = raw.getAccessFlags();
    }

    public String getName() {
        return raw.getName();
    }

    public String getType() {
        return raw.getType();
    }

    public String getDescriptorName() {
        return raw.getType();
    }

    public String getTypeName() {
        return raw.getName();
    }

    public String getDefiningClass() {
        return raw.getDefiningClass();
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
