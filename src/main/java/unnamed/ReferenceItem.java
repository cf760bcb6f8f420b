/*
 * The reference an InvokeInsn carries (any of the reference kinds); see DexReference.
 */
package unnamed;

public interface ReferenceItem extends DexRef {
}
