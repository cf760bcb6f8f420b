/*
 * Sets a node's composite key hash the way the layout composables do: the key-hash update, then
 * the Unit side effect that keeps the node and the composer in step before the modifier is set.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class NodeUpdates {
    private NodeUpdates() {
    }

    public static void setKeyHash(int keyHash, Composer composer, NodeSetter setter, Composer sideEffectComposer) {
        ComposeUpdater.updateIfChanged(composer, keyHash, setter);
        ComposeUpdater.recordUnitSideEffect(sideEffectComposer);
    }
}
