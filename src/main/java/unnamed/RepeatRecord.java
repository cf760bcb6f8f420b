/*
 * One key seen by RepeatThrottle's repeat counting: when it was first seen and how many times it
 * came again within the window.
 */
package unnamed;

public final class RepeatRecord {
    public final long firstSeen;
    public int count;

    public RepeatRecord(long firstSeen) {
        this.firstSeen = firstSeen;
    }
}
