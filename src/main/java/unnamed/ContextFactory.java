/*
 * Lazily fetched system service for a view role of HealthDispatcher; kind 13 is the input method
 * manager of the view's context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ContextFactory implements Function0<Object> {
    public final HealthDispatcher dispatcher;
    public final byte kind;

    public ContextFactory(HealthDispatcher dispatcher, byte kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ((View) dispatcher.owner).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
