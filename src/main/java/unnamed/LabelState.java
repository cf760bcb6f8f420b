/*
 * Where a text field's label shows (ColorTints.TextField): Hidden for an empty label, Normal inside
 * the empty field, Placeholder for an inline label once there is text (the label composable is
 * left out), Floating above the field once an outside label has text or focus.
 */
package unnamed;

public enum LabelState {
    Hidden,
    Normal,
    Placeholder,
    Floating
}
