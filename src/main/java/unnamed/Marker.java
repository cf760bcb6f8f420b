/*
 * A marker interface: the types that implement it carry no members for it.
 */
package unnamed;

public interface Marker {
}
