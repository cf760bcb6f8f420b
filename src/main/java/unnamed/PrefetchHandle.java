/*
 * A prefetch that was asked for; its scheduler may still drop it.
 */
package unnamed;

public interface PrefetchHandle {
    void cancel();
}
