/*
 * The handler of a text field's IME action; ActionDispatcher is the one implementation.
 */
package unnamed;

public interface ActionHandler {
}
