/*
 * A string-constant reference, as the clock scanner names it; every DexStringRef is one.
 */
package unnamed;

public interface StringConstant extends DexStringRef {
}
