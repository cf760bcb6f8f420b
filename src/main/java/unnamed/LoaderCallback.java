/*
 * Told when the emoji metadata has loaded, or why it could not be.
 */
package unnamed;

public interface LoaderCallback {
    void onLoaded(Object metadata);

    void onFailed(Throwable error);
}
