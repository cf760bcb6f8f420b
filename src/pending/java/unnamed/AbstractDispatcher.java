/*
 * Base context element for dispatchers. It registers under the interceptor key and sends work to
 * the shared default dispatcher unless a subclass overrides dispatch. It also answers context
 * lookups and removals. get and minusKey use the same matching rule, so an element found by a key
 * is also the one removed by it.
 */
package unnamed;

public abstract class AbstractDispatcher extends AbstractContextElement implements ContextInterceptor {

    public static final TypedContextKey KEY = new TypedContextKey(ApiClient.INTERCEPTOR_KEY, new ByteBox((byte) 29));

    public AbstractDispatcher() {
        super(ApiClient.INTERCEPTOR_KEY);
    }

    public void dispatch(AppScope context, Runnable block) {
        DefaultDispatcher.INSTANCE.dispatch(context, block);
    }

    /**
     * Dispatch is needed for every instance except those that also implement UnconfinedMarker.
     */
    public boolean isDispatchNeeded(AppScope context) {
        return !(this instanceof UnconfinedMarker);
    }

    public AbstractDispatcher limitedParallelism(int parallelism) {
        // Non-positive counts are rejected here, before the wrapper is built.
        ArgChecks.checkPositive(parallelism);
        return new LimitedParallelismDispatcher(this, parallelism);
    }

    @Override
    public final ContextInterceptor get(ContextKey key) {
        if (key instanceof TypedContextKey) {
            TypedContextKey typedKey = (TypedContextKey) key;

            // A typed key matches when it is this element's own key or when its topKey is;
            // safeCast then decides whether this instance qualifies.
            if (this.key == typedKey || typedKey.topKey == this.key) {
                ContextInterceptor element = (ContextInterceptor) typedKey.safeCast.invoke(this);
                return element != null ? element : null;
            }
            return null;
        }

        // Direct match on the interceptor key
        if (ApiClient.INTERCEPTOR_KEY == key) {
            return this;
        }

        return null;
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append('@').append(CollectionsHelper.hexAddress(this)).toString();
    }

    @Override
    public final AppScope minusKey(ContextKey key) {
        if (key instanceof TypedContextKey) {
            TypedContextKey typedKey = (TypedContextKey) key;
            if (this.key == typedKey || typedKey.topKey == this.key) {
                // Removal happens only if safeCast accepts this element; otherwise the context is
                // returned unchanged.
                return ((ContextInterceptor) typedKey.safeCast.invoke(this)) == null ? this : EmptyCoroutineContext.INSTANCE;
            }
            return this;
        }
        return ApiClient.INTERCEPTOR_KEY == key ? EmptyCoroutineContext.INSTANCE : this;
    }
}
