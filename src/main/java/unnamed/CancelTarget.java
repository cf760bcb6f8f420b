/*
 * Told when the work it waits for was cancelled.
 */
package unnamed;

public interface CancelTarget {
    void onCancel();
}
