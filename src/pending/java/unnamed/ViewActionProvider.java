/*
 * Zero-argument provider bound to a ComposeLayoutNode whose kind picks one action: report through
 * ErrorLogger when a value is set for Defaults.DEFAULT, read the BooleanStateHolder local, ask the
 * node's owner for an update, or perform haptic feedback.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;

public final class ViewActionProvider implements ValueProvider {
    public final byte kind;
    public final ComposeLayoutNode node;

    public ViewActionProvider(ComposeLayoutNode composeLayoutNode, byte kind) {
        this.kind = kind;
        this.node = composeLayoutNode;
    }

    @Override
    public final Object value() {
        switch (this.kind) {
            case 0:
                if (NodeLocals.read(this.node, Defaults.DEFAULT) != null) {
                    ErrorLogger.report();
                }
                return null;
            case 1:
                return (BooleanStateHolder) NodeLocals.read(this.node, StateLocals.HOLDER);
            case 2:
                NodeUtils.requireOwner(this.node).requestUpdate(false);
                return Unit.INSTANCE;
            default:
                ComposeLayoutNode composeLayoutNode = this.node;
                // Haptic feedback runs only when hapticsEnabled is set, on the View read from the
                // localSaveable local.
                if (composeLayoutNode.hapticsEnabled) {
                    View view = (View) NodeLocals.read(composeLayoutNode, CompositionLocalDefaults.localSaveable);
                    // Fall back to a generic haptic when the preferred constant is unsupported.
                    if (!view.performHapticFeedback(307)) {
                        view.performHapticFeedback(4);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
