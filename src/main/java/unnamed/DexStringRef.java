/*
 * A string-constant reference (const-string).
 */
package unnamed;

public interface DexStringRef extends ReferenceItem {
    String getString();

    String getValue();
}
