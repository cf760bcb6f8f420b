/*
 * A function chosen by kind. Kind 29 (HostedFeatureFlag.FUNCTION) runs when the state that a
 * HostedFeatureFlag observed has changed: if the scope is still ready, its host node is told
 * (Dismissible.close).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaggedFunction implements Function1 {
    public final byte kind;

    public TaggedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind == 29) {
            HostedFeatureFlag scope = (HostedFeatureFlag) arg;
            if (scope.isReady()) {
                scope.host.close();
            }
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("No function of kind " + kind);
    }
}
