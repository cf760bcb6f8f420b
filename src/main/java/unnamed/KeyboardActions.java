/*
 * The keyboard actions of a text field (none are read here beyond being set); Default has none.
 */
package unnamed;

public final class KeyboardActions {
    /** No actions (a text field's default). */
    public static final KeyboardActions Default = new KeyboardActions();
}
