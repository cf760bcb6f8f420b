/*
 * The value a BindableCallback binds (the third of its seven arguments), such as a button's style.
 */
package unnamed;

public interface BindingValue {
}
