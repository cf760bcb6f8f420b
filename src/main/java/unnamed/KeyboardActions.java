/*
 * The keyboard actions of a text field (none are read here beyond being set).
 */
package unnamed;

public final class KeyboardActions {
}
