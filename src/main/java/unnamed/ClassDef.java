/*
 * A class defined in a dex file. getType, getName, getClassName and getDescriptor all give its
 * type descriptor ("Lpkg/Name;"); methods and fields come in the file's order, direct methods
 * (constructors, static and private ones) before virtual ones.
 */
package unnamed;

import com.android.tools.smali.dexlib2.iface.Field;
import com.android.tools.smali.dexlib2.iface.Method;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one dexlib2 class definition and hands out its descriptor, supertypes, methods and fields
 * as MethodDef and FieldEntry objects tied to the owning DexFile. Access flags are read once at
 * construction. Direct and virtual method lists are built on first request and cached under this
 * object's monitor. Field lists and the combined method list are rebuilt on each call.
 */
public final class ClassDef {
    public final DexFile dexFile;
    public final com.android.tools.smali.dexlib2.iface.ClassDef raw;
    public final int accessFlags;
    /**
     * Null until the matching getter first runs; after that, every call returns the same
     * unmodifiable list.
     */
    private List<MethodDef> directMethods;
    private List<MethodDef> virtualMethods;

    ClassDef(DexFile dexFile, com.android.tools.smali.dexlib2.iface.ClassDef raw) {
        this.dexFile = dexFile;
        this.raw = raw;
        this.accessFlags = raw.getAccessFlags();
    }

    public String getType() {
        return raw.getType();
    }

    public String getName() {
        return raw.getType();
    }

    public String getClassName() {
        return raw.getType();
    }

    public String getDescriptor() {
        return raw.getType();
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    /** The superclass descriptor, or null for java.lang.Object. */
    public String getSuperclass() {
        return raw.getSuperclass();
    }

    public String getSuperName() {
        return raw.getSuperclass();
    }

    public List<String> getInterfaces() {
        return raw.getInterfaces();
    }

    /**
     * Each MethodDef is built with this class as its owner, and the returned list is unmodifiable.
     */
    private List<MethodDef> wrap(Iterable<? extends Method> methods) {
        List<MethodDef> out = new ArrayList<>();
        for (Method m : methods) {
            out.add(new MethodDef(this, m));
        }
        return Collections.unmodifiableList(out);
    }

    /**
     * Synchronized so that concurrent first calls cannot each build a list and hand out different
     * wrappers for the same methods.
     */
    public synchronized List<MethodDef> getDirectMethods() {
        if (directMethods == null) {
            directMethods = wrap(raw.getDirectMethods());
        }
        return directMethods;
    }

    public synchronized List<MethodDef> getVirtualMethods() {
        if (virtualMethods == null) {
            virtualMethods = wrap(raw.getVirtualMethods());
        }
        return virtualMethods;
    }

    /**
     * Allocates a new list on each call, with direct methods before virtual ones; the MethodDef
     * objects in it are the cached ones.
     */
    public List<MethodDef> getMethods() {
        List<MethodDef> all = new ArrayList<>(getDirectMethods());
        all.addAll(getVirtualMethods());
        return Collections.unmodifiableList(all);
    }

    /**
     * Field lists are not cached: each call creates new FieldEntry objects, so entries from two
     * calls are never the same instances.
     */
    private static List<FieldEntry> fields(Iterable<? extends Field> fields) {
        List<FieldEntry> out = new ArrayList<>();
        for (Field f : fields) {
            out.add(new FieldEntry(f));
        }
        return Collections.unmodifiableList(out);
    }

    public List<FieldEntry> getStaticFields() {
        return fields(raw.getStaticFields());
    }

    public List<FieldEntry> getInstanceFields() {
        return fields(raw.getInstanceFields());
    }

    public List<FieldEntry> getFields() {
        return fields(raw.getFields());
    }

    @Override
    public String toString() {
        return raw.getType();
    }
}
