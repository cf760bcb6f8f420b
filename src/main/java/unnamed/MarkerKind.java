/*
 * The kind a RuntimeMarker annotation carries. No file of the build applies the annotation or
 * names a kind, so no constant is defined yet.
 */
package unnamed;

public enum MarkerKind {
}
