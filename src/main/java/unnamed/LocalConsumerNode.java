/*
 * Toolkit stand-in: a modifier node that reads a provider from its composition locals and keeps
 * it with the value it provides.
 */
package unnamed;

import androidx.compose.runtime.ProvidedValue;

public class LocalConsumerNode extends ModifierNode {
    public LocalProvider provider;
    public ProvidedValue providedValue;
}
