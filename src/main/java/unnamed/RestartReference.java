/*
 * A function reference (Kotlin's FunctionReferenceImpl) to a ComposableLambdaImpl's
 * invoke(Composer, int), stored as the restart block of a call without values. kind tells the call
 * sites apart (0: ComposableLambdaImpl).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RestartReference extends FunctionReferenceImpl implements Function2 {
    public final byte kind;

    public RestartReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((ComposableLambdaImpl) getBoundReceiver()).invoke((Composer) composer, ((Number) changed).intValue());
    }
}
