/*
 * The state of a toggleable control: on, off, or neither (a group partly on).
 */
package unnamed;

public enum ContentHost {
    On,
    Off,
    Indeterminate
}
