/*
 * The base of ContentController, built with a coroutine context and an active flag. No file reads
 * a member of it.
 */
package unnamed;

public class ContentModifier {
    public ContentModifier(CoroutineContext context, boolean active) {
    }
}
