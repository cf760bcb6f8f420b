/*
 * Result of one step of the game-revive countdown (CountdownNotifier, LiveWindowController): an
 * alert to send now (firstPart), or else the elapsed-realtime time at which to look again
 * (secondPart), and the sequence number of the entry that produced it (thirdPart). Both parts
 * null means there is nothing to do.
 */
package unnamed;

public final class TripleKey {
    public final ReviveAlert firstPart;
    public final Long secondPart;
    public final long thirdPart;

    public TripleKey(ReviveAlert firstPart, Long secondPart, long thirdPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.thirdPart = thirdPart;
    }
}
