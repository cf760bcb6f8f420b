/*
 * The recompose scope under the name that some composables give the result of
 * ComposerImpl.endRestartGroup(); it is the same scope as Closeable2 (ComposerImpl makes these).
 */
package unnamed;

public class CacheKey extends Closeable2 {

    public CacheKey(ComposerImpl owner, Object anchor) {
        super(owner, anchor);
    }
}
