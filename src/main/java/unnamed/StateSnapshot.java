/*
 * What every snapshot is: something with an id (see Snapshot).
 */
package unnamed;

public interface StateSnapshot {
    long getId();
}
