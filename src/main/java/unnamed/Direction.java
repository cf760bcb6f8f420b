/*
 * The layout direction a popup is placed in.
 */
package unnamed;

public enum Direction {
    Ltr,
    Rtl
}
