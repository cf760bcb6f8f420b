/*
 * A colour value, one of the four parts of a QuadKey. No file reads a member of it; a QuadKey
 * compares its parts with their own equals.
 */
package unnamed;

public interface ColorData {
}
