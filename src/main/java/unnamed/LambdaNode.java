/*
 * Modifier node of a key input element: left handles a key event after the focused child
 * (onKeyEvent), right before it (onPreKeyEvent); either may be null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LambdaNode extends ModifierNode {
    public Function1 left;
    public Function1 right;
}
