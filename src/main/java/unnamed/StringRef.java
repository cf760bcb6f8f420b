/*
 * A string-constant reference, as the health UI finder names it; every DexStringRef is one.
 */
package unnamed;

public interface StringRef extends DexStringRef {
}
