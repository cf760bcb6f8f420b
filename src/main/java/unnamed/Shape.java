/*
 * A shape (the toolkit's Shape): the outline it takes for a size packed as two floats (width in
 * the high 32 bits), a layout direction and a density.
 */
package unnamed;

public interface Shape {
    ShapeOutline createOutline(long size, LayoutDirection layoutDirection, Density density);
}
