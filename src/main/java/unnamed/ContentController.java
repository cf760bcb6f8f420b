/*
 * A ContentModifier that also implements ReloadListener and passes its arguments to the superclass
 * unchanged.
 */
package unnamed;

public final class ContentController extends ContentModifier implements ReloadListener {
    public ContentController(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
