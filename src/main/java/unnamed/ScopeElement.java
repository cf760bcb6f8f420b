/*
 * Adapts a ComposerImpl as both an item source and a coroutine context element under one shared
 * KEY. itemsFor ignores its argument and returns the composer's collected items, and isAvailable
 * mirrors the composer's ready flag. Adding, looking up and removing context elements are
 * delegated to ComposeScaffold helpers.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ScopeElement implements ItemSource, Cancellable {
    public final ComposerImpl composer;
    public static final EmptyMarker KEY = new EmptyMarker((byte) 28);

    public ScopeElement(ComposerImpl composerImpl) {
        this.composer = composerImpl;
    }

    @Override
    public final List itemsFor(Integer num) {
        return this.composer.collectItems();
    }

    @Override
    public final boolean isAvailable() {
        return this.composer.ready;
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ComposeScaffold.plusElement(this, context);
    }

    @Override
    public final Cancellable get(ContextKey key) {
        return ComposeScaffold.getElement(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // Acts as a single-element context: operation is applied once, with this as the element.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return ComposeScaffold.minusElement(this, key);
    }
}
