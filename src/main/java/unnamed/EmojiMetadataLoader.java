/*
 * Loads the emoji font metadata in the background and reports to the callback when it is done.
 */
package unnamed;

public interface EmojiMetadataLoader {
    void load(LoaderCallback callback);
}
