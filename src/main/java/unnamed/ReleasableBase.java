/*
 * Something that holds state until release drops it (ClearableHolder: its cached entry).
 */
package unnamed;

public abstract class ReleasableBase {
    public abstract void release();
}
