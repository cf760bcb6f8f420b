/*
 * When evaluated, sets f, g and h on the object from the owner's H0() to false, startValue and
 * endValue. It then passes that same object to the optional callback from callbackHolder, so the
 * callback sees the fresh values, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeferredSetup implements ValueProvider {

    public final OwnerNode owner;
    public final long startValue;
    public final long endValue;
    public final FlagHolder2 callbackHolder;

    public DeferredSetup(OwnerNode ownerNode, long startValue, long endValue, FlagHolder2 callbackHolder) {
        this.owner = ownerNode;
        this.startValue = startValue;
        this.endValue = endValue;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final Object value() {
        this.owner.H0().f = false;
        this.owner.H0().g = this.startValue;
        this.owner.H0().h = this.endValue;
        Function1 setup = this.callbackHolder.scope.e();
        // A null callback leaves only the reset.
        if (setup != null) {
            setup.invoke(this.owner.H0());
        }
        return Unit.INSTANCE;
    }
}
