/*
 * Modifier node that forwards each selected event to its callback, which must be set first.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionDelegateNode extends ModifierNode implements TargetReceiver {
  public Function1 callback;

  @Override public final void onSelected(Event event) {
    callback.invoke(event);
  }
}
