/*
 * The acknowledgement book of the background-work scheduler (kind 1). For every queued operation
 * label it keeps the expected acknowledgement (label, owner and a generation stamp), whether the
 * label still waits for a pass (pendingAcks) and whether a pass is running for it (inFlightAcks).
 * A new stamp per record lets an acknowledgement of an older request be told apart.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class WorkAckStore {
    public final byte kind;
    public final LinkedHashMap<String, TimedKey> expectedAcks = new LinkedHashMap<>();
    public final LinkedHashMap<String, TimedKey> pendingAcks = new LinkedHashMap<>();
    public final LinkedHashMap<String, TimedKey> inFlightAcks = new LinkedHashMap<>();
    /** Generation of the last recorded request. */
    public long generation;

    public WorkAckStore(byte kind) {
        this.kind = kind;
    }

    /**
     * Records that label must end up owned by owner. current is the owner already confirmed for
     * it ("" for none): when it equals owner nothing waits, otherwise the label waits for a pass.
     */
    public synchronized void record(String label, String owner, String current) {
        TimedKey expected = new TimedKey(++generation, label, owner);
        expectedAcks.put(label, expected);
        if (owner.equals(current)) {
            pendingAcks.remove(label);
        } else {
            pendingAcks.put(label, expected);
        }
    }
}
