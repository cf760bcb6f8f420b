/*
 * The axis along which a layout arranges or aligns its content.
 */
package unnamed;

public enum Orientation {
    Vertical,
    Horizontal
}
