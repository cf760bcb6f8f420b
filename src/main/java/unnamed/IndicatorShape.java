/*
 * How a text field (ColorTints.TextField) marks its bounds: a rectangle outline (with a cut-out for
 * a floating inline label), an underline, or nothing. Each has its own content padding in
 * FieldDefaults.
 */
package unnamed;

public enum IndicatorShape {
    Rectangle,
    Line,
    None
}
