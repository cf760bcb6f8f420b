/*
 * A font weight, from 100 (thin) to 900 (black); HEADING is the semibold of section headings.
 * primary, secondary and tertiary are the weights of a text field's label (primary, secondary on
 * the Rectangle shape) and of its text on the Rectangle shape (tertiary).
 */
package unnamed;

public final class ColorRole {
    public static final ColorRole NORMAL = new ColorRole(400);
    public static final ColorRole MEDIUM = new ColorRole(500);
    public static final ColorRole HEADING = new ColorRole(600);
    public static final ColorRole primary = NORMAL;
    public static final ColorRole secondary = MEDIUM;
    public static final ColorRole tertiary = NORMAL;

    public final int weight;

    public ColorRole(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorRole && ((ColorRole) other).weight == weight;
    }

    @Override
    public int hashCode() {
        return weight;
    }
}
