/*
 * A recompose scope: the restart point that ComposerImpl opens for each restart group
 * (startRestartGroup) and hands back from endRestartGroup. The composable stores in updateBlock
 * the lambda that replays it. ComposableLambdaImpl marks it in flags and compares scopes by anchor.
 * invalidate asks the owning composer to compose again; release ends the scope once its group
 * leaves the composition.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;

public class RecomposeScopeImpl implements ScopeUpdateScope, RecomposeScope {
    /** The composer that opened this scope; null after release. */
    public ComposerImpl owner;
    /** The slot group the scope belongs to: two scopes with the same anchor are the same place. */
    public Object anchor;
    /** Bit 1: the scope was recorded by a ComposableLambdaImpl. */
    public int flags;
    /** The lambda (Composer, changed) that replays the composable of this scope. */
    public Function2 updateBlock;

    public RecomposeScopeImpl(ComposerImpl owner, Object anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    public boolean isValid() {
        return owner != null;
    }

    public void release() {
        owner = null;
    }

    @Override
    public void updateScope(Function2 block) {
        this.updateBlock = block;
    }

    @Override
    public void invalidate() {
        ComposerImpl composer = owner;
        if (composer != null) {
            composer.invalidate();
        }
    }
}
