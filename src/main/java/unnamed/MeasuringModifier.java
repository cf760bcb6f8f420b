/*
 * A modifier element that measures and places the content it wraps (the toolkit's
 * LayoutModifier); as an element of a chain it stands for itself.
 */
package unnamed;

public interface MeasuringModifier extends ComposeModifier.Element {
    MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints);
}
