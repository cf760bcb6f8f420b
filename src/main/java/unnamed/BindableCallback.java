/*
 * Declares one seven-argument callback that also receives a composer and an Integer.
 */
package unnamed;

public interface BindableCallback extends FunctionMarker {
   Object invokeBinding(String text, Boolean flag, BindingValue value, Object first, Object second, ComposerImpl composer, Integer changed);
}
