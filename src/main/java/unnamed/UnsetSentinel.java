/*
 * The thread id that stands for "no thread" in a scoped value store.
 */
package unnamed;

public final class UnsetSentinel {
    public static final long UNSET_ID = -1L;

    private UnsetSentinel() {
    }
}
