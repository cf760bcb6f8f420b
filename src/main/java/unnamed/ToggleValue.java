/*
 * State of a toggleable semantics node.
 */
package unnamed;

public enum ToggleValue {
    On,
    Off,
    Indeterminate
}
