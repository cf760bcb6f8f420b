/*
 * Dex access flags of classes, fields and methods. matches / isSetIn / isSet all test the flag's
 * bit in an access-flags value; BRIDGE and VOLATILE share 0x40, VARARGS and TRANSIENT 0x80.
 */
package unnamed;

public enum AccessFlag {
    PUBLIC(0x1), PRIVATE(0x2), PROTECTED(0x4), STATIC(0x8), FINAL(0x10), SYNCHRONIZED(0x20),
    VOLATILE(0x40), BRIDGE(0x40), TRANSIENT(0x80), VARARGS(0x80), NATIVE(0x100), INTERFACE(0x200),
    ABSTRACT(0x400), STRICTFP(0x800), SYNTHETIC(0x1000), ANNOTATION(0x2000), ENUM(0x4000),
    CONSTRUCTOR(0x10000), DECLARED_SYNCHRONIZED(0x20000);

    public final int value;

    AccessFlag(int value) {
        this.value = value;
    }

    public boolean matches(int accessFlags) {
        return (accessFlags & value) != 0;
    }

    public boolean isSetIn(int accessFlags) {
        return matches(accessFlags);
    }

    public boolean isSet(int accessFlags) {
        return matches(accessFlags);
    }
}
