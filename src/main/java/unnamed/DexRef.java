/*
 * A reference that a dex instruction names: a string, type, field or method. Its toString is the
 * reader's smali form, e.g. "Lpkg/A;->name(I)V" for a method.
 */
package unnamed;

public interface DexRef {
}
