/*
 * Marks an object that holds a font's loaded state for text that waits on it (see
 * ClassMapStore.fontLoadedState).
 */
package unnamed;

public interface ValueHolder {
}
