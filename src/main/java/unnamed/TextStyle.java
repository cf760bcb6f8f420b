/*
 * Text appearance of one step of an overlay panel. The panel keeps four slots for it; nothing in
 * the module fills them yet, so the type carries no state.
 */
package unnamed;

public final class TextStyle {
}
