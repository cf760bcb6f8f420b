/*
 * Marks a listener of reloads (ContentController is one). No file calls a member of it.
 */
package unnamed;

public interface ReloadListener {
}
