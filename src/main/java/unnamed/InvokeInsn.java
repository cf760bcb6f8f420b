/*
 * An instruction that names a reference (invoke-*, get/put, const-string, new-instance, ...).
 */
package unnamed;

public interface InvokeInsn extends DecodedInsn {
    ReferenceItem getReference();

    ReferenceItem getRef();
}
