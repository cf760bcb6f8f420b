/*
 * A bound method reference (Kotlin's processor::process) that the compiled code makes as a
 * FunctionReferenceImpl with its arity, receiver, owner, name and signature. Kind 11 is a text
 * field's key handler: invoke hands the key event to the receiver's KeyEventProcessor.process.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BoundFunctionReference extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public BoundFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        return ((KeyEventProcessor) getBoundReceiver()).process((KeyEvent) argument);
    }
}
