/*
 * A type reference (new-instance, check-cast, const-class): the type descriptor.
 */
package unnamed;

public interface TypeRef extends ReferenceItem {
    String getDescriptor();

    String getType();
}
