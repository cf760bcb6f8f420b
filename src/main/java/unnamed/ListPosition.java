/*
 * Marks where an item sits within a list group, plus shared item spacing.
 */
package unnamed;

public enum ListPosition {
    None,
    Head,
    Middle,
    Tail,
    Full,
    ;

    public static final float DEFAULT_SPACING = 2.0f;
}
