/*
 * The recompose scope under the name that some composables give the result of
 * ComposerImpl.endRestartGroup(); it is the same scope as RecomposeScopeImpl (ComposerImpl makes these).
 */
package unnamed;

public class CacheKey extends RecomposeScopeImpl {

    public CacheKey(ComposerImpl owner, Object anchor) {
        super(owner, anchor);
    }
}
